package de.dordalin.game.reward;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.player.Player;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QBottomWindow;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Aktion only Show Message
 */
public class MessageReward extends BaseReward {

    public MessageReward() {
        super("message");
    }

    @Override
    public void perform(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        LinkedList<QBottomWindow> mess = new LinkedList<>();
        // Reads keys "0", "1", ... up to the first missing index. A gap ends the loop, so any
        // later entries are never shown.
        for (int i = 0; options.containsKey(Integer.toString(i)); i++) {
            QBottomWindow w = stringToMessage(options.get(Integer.toString(i)));
            // Malformed entries are logged and skipped, and the rest of the batch still shows.
            if (w != null) {
                mess.add(w);
            }
        }
        // All messages are queued as one array, which may be empty.
        map.getMapgui().getMessages().addMessage(mess.toArray(new QBottomWindow[0]));
    }

    @Override
    public String getGuiDesc(HashMap<String, String> options) {
        return QConfig.t("quest.action.dialog");
    }

    /**
     * Erzeugt das Setting für den Reward
     *
     * @param messages messages, each in the format of messageToString
     * @return map
     */
    public static HashMap<String, String> build(String... messages) {
        HashMap<String, String> data = BaseBaseManager.build("message");
        for (int i = 0; i < messages.length; i++) {
            data.put(Integer.toString(i), messages[i]);
        }
        return data;
    }

    /**
     * eine message in einen String umwandeln
     *
     * @param title   title
     * @param message message
     * @param face    face
     * @param left    left?
     * @return string
     */
    public static String messageToString(String title, String message, String face, boolean left) {
        // Fields are joined with "/", e.g. ("Hi","Go","f",true) gives "Hi/Go/f/true". A "/" inside
        // any text yields more than four parts and is rejected when parsed.
        return title + "/" + message + "/" + face + "/" + left;
    }

    /**
     * einen string als Nachricht erstellen
     *
     * @param mess string
     * @return window
     */
    public static QBottomWindow stringToMessage(String mess) {
        String[] d = mess.split("/");
        if (d.length != 4) {
            QConfig.error("Message has wrong format. Need 4 got " + d.length + ". Raw:" + mess, false);
            return null;
        }
        // parseBoolean gives true only for "true" (any case). Any other text means false.
        return new QBottomWindow(d[0], d[1], d[2], Boolean.parseBoolean(d[3]));
    }

    @Override
    public void performBack(HashMap<String, String> options, MapScreen map, Player player, int x, int y) {
        // leere Methode, weil nichts rückgängig gemacht werden muss
    }
}
