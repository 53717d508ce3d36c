/*
 * Returns a named numeric setting as a Long; the fallback stub in PiratesGame returns null for
 * names it lacks.
 */
package lv.pirates.game;

public interface ConfigSource {

    Long getConfig(String configName);

}
