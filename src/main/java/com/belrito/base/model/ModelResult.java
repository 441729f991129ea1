package com.belrito.base.model;

/** The outcome of loading a model, handed to a LanguageListener. */
public class ModelResult {
}
