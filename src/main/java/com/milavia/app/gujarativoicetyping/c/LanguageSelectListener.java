/*
 * Callback through which the language list hands the tapped SpeechLanguage to its host.
 */
package com.milavia.app.gujarativoicetyping.c;

import com.milavia.app.gujarativoicetyping.d.SpeechLanguage;

public interface LanguageSelectListener {
    void onLanguageSelected(SpeechLanguage speechLanguage);
}
