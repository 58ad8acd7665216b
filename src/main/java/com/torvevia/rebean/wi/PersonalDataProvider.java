/*
 * DataProvider subtype that declares no further members of its own.
 */
package com.torvevia.rebean.wi;

public interface PersonalDataProvider extends DataProvider
{
}
