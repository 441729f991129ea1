package com.belrito.base.util;

/** The tab-bar screens' name for QueryParams. */
public class ParamsBuilder extends QueryParams {
}
