package com.milavia.app.gujarativoicetyping.d;

/**
 * Has no setters. The language list shows only the title.
 */
public class SpeechLanguage {

    @c.d.d.t.c_2("speech_language")
    private String language;

    @c.d.d.t.c_2("speech_locale")
    private String locale;

    @c.d.d.t.c_2("speech_title")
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
