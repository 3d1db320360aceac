/*
 * Keeps a template and hands it to Josa on each fill, so every "#" is replaced and a null particle
 * removes them.
 */
package com.lib.with.ctil;

/** Fills the "#" of a text template ({@link Josa}). */
public class Template {
    final String template;

    Template(String template) {
        this.template = template;
    }

    public static Template of(String template) { return new Template(template); }

    public String fill(String particle) { return Josa.of(template).with(particle); }
}
