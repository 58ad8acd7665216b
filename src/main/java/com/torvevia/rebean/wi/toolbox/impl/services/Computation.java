/*
 * Package-private one-method function that maps an ARG to a RESULT.
 */
package com.torvevia.rebean.wi.toolbox.impl.services;

interface Computation<ARG, RESULT>
{
    RESULT compute(ARG arg);
}
