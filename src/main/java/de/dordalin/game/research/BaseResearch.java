/*
 * Describes one research entry: the resource types it is made of and a map from condition id to
 * that condition's parameters. Subclasses fill both in their constructors through the protected
 * add methods, which look each entry up in BaseBaseManager before storing it.
 */
package de.dordalin.game.research;

import de.dordalin.game.BaseBase;
import de.dordalin.ui.QIcons;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseResearch extends BaseBase {

    protected HashMap<String, HashMap<String, String>> conditions;
    protected ArrayList<String> elements;
    protected int cost;

    public BaseResearch(String type, String titel) {
        super(type, titel, QIcons.get(QIcons.QIType.RESEARCH));
        elements = new ArrayList<>();
        conditions = new HashMap<>();
    }

    protected void addElement(String ress) {
        de.dordalin.game.BaseBaseManager.getRess(ress);
        elements.add(ress);
    }

    /**
     * Takes the "id" entry out of the caller's map, so that map is changed, and stores the rest
     * under that id. An unknown or repeated id is reported, yet the map is still stored, and a
     * repeated id replaces the earlier parameters.
     */
    protected void addCondition(HashMap<String, String> con) {
        String id = con.get("id");
        con.remove("id");
        if (de.dordalin.game.BaseBaseManager.getCondition(id) == null) {
            de.dordalin.base.QConfig.error(new IllegalArgumentException("Condition " + id + " not exist"), false);
        }
        if (conditions.containsKey(id)) {
            de.dordalin.base.QConfig.error(new IllegalArgumentException("Condition " + id + " exist already"), false);
        }
        conditions.put(id, con);
    }

    public HashMap<String, HashMap<String, String>> getConditions() {
        return conditions;
    }

    public ArrayList<String> getElements() {
        return elements;
    }

}
