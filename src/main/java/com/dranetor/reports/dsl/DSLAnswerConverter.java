package com.dranetor.reports.dsl;

/**
 * The dslanswer converter of the report engine.
 */
public class DSLAnswerConverter
{
}
