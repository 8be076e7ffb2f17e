/*
 * String-keyed map of IHashMapID objects that reports problems through QConfig.error, with type
 * naming the kind of entry in messages. addS warns without being fatal on a duplicate ID and still
 * overwrites. getS substitutes an existing entry for a missing ID. check raises a fatal error.
 */
package de.dordalin.base;

import java.util.HashMap;

public class QHashMap<T extends IHashMapID> extends HashMap<String, T> {
    protected String type;

    public QHashMap(String type) {
        this.type = type;
    }

    public void addS(T obj) {
        if (containsKey(obj.getID())) {
            QConfig.error(type + " " + get(obj.getID()).getClass().getSimpleName() + "(" + obj.getID() + ") exist. Overwrite with " + obj.getClass().getSimpleName(), false);
        }
        put(obj.getID(), obj);
    }

    public T getS(String id) {
        if (!containsKey(id)) {
            try {
                if (isEmpty()) {
                    QConfig.error(type + " (" + id + ") not exist. Null will returned.", false);
                    return null;
                }
                // The substitute is whichever entry HashMap iteration yields first, so it is
                // effectively arbitrary.
                T nobj = values().iterator().next();
                QConfig.error(type + " (" + id + ") not exist. " + nobj.getClass().getSimpleName() + " (" + nobj.getID() + ") will returned", false);
                return nobj;
            } catch (Exception e) {
                QConfig.error("ID " + id + " not exist and code is corrupt.", true);
                return null;
            }
        }
        return get(id);
    }

    public void check(String id) {
        if (!containsKey(id)) {
            QConfig.error("Check:" + type + " (" + id + ") not exist.", true);
        }
    }
}
