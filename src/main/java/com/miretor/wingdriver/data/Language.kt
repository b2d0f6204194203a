/*
 * Maps a stored language string to an enum constant.
 */
package com.miretor.wingdriver.data

import android.text.TextUtils

enum class Language(val value: String) {
    ENGLISH("english"),
    ARABIC("arabic");

    companion object {
        /**
         * Returns ENGLISH for empty input or no match; matching is exact and case-sensitive, so
         * "Arabic" yields ENGLISH.
         */
        fun get(value: String): Language {
            if (TextUtils.isEmpty(value)) {
                return ENGLISH
            } else {
                var lang: Language = ENGLISH
                for (l in values()) {
                    if (value == l.value) {
                        lang = l
                        break
                    }

                }

                return lang
            }
        }
    }
}
