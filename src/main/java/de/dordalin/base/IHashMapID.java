/*
 * Supplies the string key QHashMap stores an object under, plus a title.
 */
package de.dordalin.base;

public interface IHashMapID {
    public String getID();

    public String getTitle();
}
