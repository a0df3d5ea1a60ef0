/*
 * One speech language that Gson fills from speech_language, speech_locale and speech_title. The
 * list shows only the title and passes the whole object to the select listener.
 */
package com.milavia.app.gujarativoicetyping.d;

public class SpeechLanguage {

    @com.google.gson.annotations.SerializedName("speech_language")
    private String language;

    @com.google.gson.annotations.SerializedName("speech_locale")
    private String locale;

    @com.google.gson.annotations.SerializedName("speech_title")
    private String title;

    public String getLanguage() {
        return language;
    }

    public String getLocale() {
        return locale;
    }

    public String getTitle() {
        return title;
    }

}
