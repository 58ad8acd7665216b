package com.dranetor.reports.common.records;

import com.dranetor.reports.common.archive.PeekResult;

/**
 * A record header that was peeked at.
 */
public class PeekedRecord extends PeekResult
{
}
