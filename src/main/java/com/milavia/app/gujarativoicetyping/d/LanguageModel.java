/*
 * Plain pair of language name and code. setLocale and setDisplayName accept values but store
 * nothing, so only name and code survive.
 */
package com.milavia.app.gujarativoicetyping.d;

public class LanguageModel {

    public String name;
    public String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocale(String locale) {

    }

    public void setDisplayName(String displayName) {

    }
}
