package com.dranetor.enterprise.ocaframework.idl.CosNaming;

/**
 * The operations of the IDL interface BindingIterator.
 */
public interface BindingIteratorOperations
{
    boolean next_one(BindingHolder b);

    boolean next_n(int how_many, BindingListHolder bl);

    void destroy();
}
