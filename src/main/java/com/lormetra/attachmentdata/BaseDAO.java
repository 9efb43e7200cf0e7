package com.lormetra.attachmentdata;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Purpose: BaseDAO class is becomes a parent class for all dao class
 */
public class BaseDAO implements Serializable {
    /**
     * Serializes the runtime subclass, so every field of the concrete object is included.
     */
    public String toJson(){
        return new Gson().toJson(this);
    }
}
