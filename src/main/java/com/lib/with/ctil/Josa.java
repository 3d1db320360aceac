/*
 * Fills a stored template by replacing every "#" with the particle; a null particle removes the
 * marks, so "a#b" becomes "ab".
 */
package com.lib.with.ctil;

/** Puts a Korean particle (josa) where a text template has "#". */
public class Josa {
    public static final String MARK = "#";
    final String template;

    Josa(String template) {
        this.template = template;
    }

    public static Josa of(String template) { return new Josa(template); }

    public String with(String particle) { return template.replace(MARK, particle == null ? "" : particle); }
}
