package com.torvevia.rebean.wi.model.props.parameter;

public interface IUnitParameter {
}
