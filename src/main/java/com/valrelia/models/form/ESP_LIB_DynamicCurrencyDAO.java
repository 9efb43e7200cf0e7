/*
 * Describes one currency choice with a numeric id, a code, the text in symobl, a base flag and an
 * exchange rate; it carries data only and does no conversion itself.
 */
package com.valrelia.models.form;

import java.io.Serializable;

/**
 * A currency offered by currency fields.
 */
public class ESP_LIB_DynamicCurrencyDAO implements Serializable {
    private Integer id;
    private String code;
    private String symobl;
    /**
     * isBase starts false and exchangeRate starts null, so reading an unset rate into a double
     * unboxes null and throws NullPointerException.
     */
    private boolean isBase;
    private Double exchangeRate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSymobl() {
        return symobl;
    }

    public void setSymobl(String symobl) {
        this.symobl = symobl;
    }

    public boolean isBase() {
        return isBase;
    }

    public void setBase(boolean isBase) {
        this.isBase = isBase;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

}
