package com.dranetor.thirdparty.org.omg.CORBA;

import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

/**
 * Describes an IDL type by its kind, repository id and name. Two type codes are equivalent when
 * kind and repository id agree.
 */
public class TypeCode implements IDLEntity {
    private final TCKind kind_;
    private final String id_;
    private final String name_;

    public TypeCode(TCKind kind, String id, String name) {
        kind_ = kind;
        id_ = id;
        name_ = name;
    }

    public TCKind kind() {
        return kind_;
    }

    public String id() {
        return id_;
    }

    public String name() {
        return name_;
    }

    public boolean equivalent(TypeCode other) {
        return other != null && kind_ == other.kind_ && id_.equals(other.id_);
    }

    public boolean equal(TypeCode other) {
        return equivalent(other) && name_.equals(other.name_);
    }
}
