package com.jalrolor.reports.commands;

import java.lang.reflect.Field;
import java.util.Iterator;

/**
 * This Scanner locates all Commands that have a Command2
 * member variable.
 *  This is ok but they may have another
 * Command though some superclass.
 */
public class CommandScanner {
	/**
	 * Prints, for each command name, whether its reportdefinition class loads and which fields can
	 * hold a Command2. getDeclaredFields skips inherited fields.
	 */
	public static void scanCommandFields(String[] args) {
		Iterator iter = CommandNames.getAll().iterator();
		while (iter.hasNext()) {
			String className
				= "com.jalrolor.reports.reportdefinition." + (String)iter.next();
			try {
				Class theClass = Class.forName(className);
				System.out.println("Command found for: " + className);
				Field[] fields = theClass.getDeclaredFields();
				for (int i = 0; i < fields.length; i++)
					if ( fields[i].getType().isAssignableFrom( Command2.class ) ) {
						System.out.println("Found one!");
						System.out.println(fields[i].getName());
					}
			} catch (ClassNotFoundException cnfx) {
				System.out.println("*** Command not found for: " + className + " ***");
			}
		}
	}
}
