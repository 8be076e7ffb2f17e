/*
 * Runs the turn-based map view. The constructor builds player and town management, the tile map
 * and its GUI, then routes input so the GUI stage sees events before a touch handler that turns
 * screen pixels into 32-pixel tile coordinates. A touch goes to the pending action with the
 * moveable it was started for; with no action pending, a touch on a valid tile with no window open
 * opens the action menu there and starts a move for the active player's unit on that tile.
 * nextPlayer clears the pending action, advances players and, at a round's end, advances scenario,
 * towns and map and may autosave.
 */
package de.dordalin.screens.map;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.dordalin.base.QConfig;
import de.dordalin.base.QSettings;
import de.dordalin.base.QStatic;
import de.dordalin.base.Dordalin;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.action.BaseAction;
import de.dordalin.game.movable.base.ActiveMoveable;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.saveload.SaveLoadManagement;
import de.dordalin.player.Player;
import de.dordalin.player.PlayerManagement;
import de.dordalin.player.towns.TownManagement;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.base.IScreen;
import de.dordalin.statistic.QEStat;
import de.dordalin.statistic.QStat;
import de.dordalin.ui.actions.QAction;

import java.util.HashMap;

public class MapScreen implements Screen, IScreen {

    protected Dordalin dordalin;

    protected PlayerManagement players;
    protected TownManagement towns;

    protected BaseScenario scenario;

    protected QMapMap map;
    protected MapGui mapgui;
    protected HashMap<String, String> settings;

    /**
     * False until the first render call has started the first round; load sets it to true so a
     * restored game does not run the first round again.
     */
    protected boolean firstRun;

    // state
    protected BaseAction activeAction;
    /**
     * The moveable the pending action was started for; it is set and cleared together with
     * activeAction.
     */
    protected ActiveMoveable activeSelected;

    protected HashMap<Integer, QAction> keyBindings;

    public MapScreen(Dordalin dordalin, BaseScenario scenario) {
        this.scenario = scenario;
        this.dordalin = dordalin;

        settings = new HashMap<>();
        // Key bindings exist only on desktop. Elsewhere addKeyBinding() does nothing and
        // getKeyBindings() returns null.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            keyBindings = new HashMap<>();
        }

        // The order matters: the map and GUI are built before managementInput, which reads the GUI
        // stage.
        players = new PlayerManagement(this);
        towns = new TownManagement(this);
        map = new QMapMap(this);
        mapgui = new MapGui(this);
        managementInput();

        // Zoom is the inverse of the GUI scale, e.g. scale 2 gives zoom 0.5, so tiles are drawn
        // twice as large on screen.
        map.setCameraZoom(1f / QSettings.getGuiScale());

        QStatic.music.stop();
    }

    protected void managementInput() {
        InputMultiplexer multiplexer = new InputMultiplexer();

        // The stage comes first, so GUI widgets get a touch before the map handler below; the
        // multiplexer stops at the first processor that returns true.
        multiplexer.addProcessor(mapgui.getStage());
        multiplexer.addProcessor(new InputAdapter() {
            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                try {
                    int x = screenXToMapX(screenX);
                    int y = screenYToMapY(screenY);
                    if (activeAction != null) {
                        activeAction.performClick(x, y, MapScreen.this, activeSelected);
                    } else if (validePosition(x, y) && !mapgui.AnyWindowIsOpen()) {
                        mapgui.showActionMenuAt(x, y);
                        // movement
                        ActiveUnit unit = mapgui.getUnitAt(x, y);
                        if (unit != null && unit.getPlayer() == getActivePlayer()) {
                            BaseBaseManager.getAction("move").pressMenuButton(MapScreen.this, unit);
                        }
                    }
                } catch (Exception e) {
                    // The error is reported and swallowed, so one failing click does not break
                    // later input.
                    QConfig.error(e, false);
                }

                // Every touch-down is consumed, even on an invalid tile or after an error, so no
                // processor after this one receives it.
                return true;
            }
        });

        dordalin.getPlattform().addInputs(this, multiplexer);

        // This replaces whatever input processor was set before.
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Valid tiles run from 0 up to width-1 and height-1, e.g. with width 40, x values 0 to 39
     * pass.
     */
    public boolean validePosition(int x, int y) {
        if (x < 0 || y < 0 || x >= map.getWidth() || y >= map.getHeight()) {
            return false;
        }
        return true;
    }

    protected int screenXToMapX(int x) {
        Vector3 touch = new Vector3(x, 0, 0);
        map.getCamera().unproject(touch);
        // Rounded down, so world x 70 gives tile 2 and world x -1, left of the map, tile -1.
        return (int) Math.floor(touch.x / 32);
    }

    protected int screenYToMapY(int y) {
        Vector3 touch = new Vector3(0, y, 0);
        map.getCamera().unproject(touch);
        // unproject flips the pixel y, which counts down from the top, into world y, so row 0 is
        // the bottom row of the map.
        return (int) Math.floor(touch.y / 32);
    }

    protected int mapXToScreenX(int x) {
        throw new UnsupportedOperationException();
    }

    protected int mapYToScreenY(int y) {
        throw new UnsupportedOperationException();
    }

    public void nextPlayer() {
        // Clears the pending action first, so its highlighted tiles do not carry over to the next
        // player.
        removeActiveAction();
        // True when the turn order has wrapped and a new round starts.
        boolean nextRound = players.nextPlayer();
        if(nextRound) {
            scenario.nextRound(this);
            QStat.add(QEStat.ROUNDS);
            towns.nextRound();
            map.nextRound();
            if (QSettings.isAutosave()) {
                // The autosave happens after all round updates, so the saved state already holds
                // the new round.
                SaveLoadManagement.save("autosave", this, false);
            }
        }
        showNextPlayer();
    }

    protected void showNextPlayer() {
        // The map rebuilds fog for the new active player before the GUI updates and that player
        // selects its next unit.
        map.nextPlayer();
        mapgui.nextPlayer();
        getActivePlayer().nextUnit();
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.3f, 0.3f, 0.3f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The map is drawn first and the GUI on top of it.
        map.render(delta);
        mapgui.render(delta);

        // The first round starts only after the first frame has been drawn, and only once.
        if (!firstRun) {
            players.firstRound();
            firstRun = true;
            showNextPlayer();
        }
    }

    @Override
    public void resize(int width, int height) {
        mapgui.resize(width, height);
        map.resize(width, height);
    }

    @Override
    public void pause() {
        // Saves the game under "temp" each time the application pauses.
        SaveLoadManagement.save("temp", this, true);
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        map.dispose();
        mapgui.dispose();
    }

    public PlayerManagement getPlayers() {
        return players;
    }

    public Player getActivePlayer() {
        return players.getActivePlayer();
    }

    public QMapMap getMap() {
        return map;
    }

    public MapGui getMapgui() {
        return mapgui;
    }

    public Dordalin getDordalin() {
        return dordalin;
    }

    public void setActiveAction(BaseAction baseAction, ActiveMoveable selected) {
        activeAction = baseAction;
        activeSelected = selected;
    }

    public void removeActiveAction() {
        // Does nothing when no action is pending; otherwise it clears the action tile on every
        // cell of the map.
        if (activeAction == null) return;
        activeAction = null;
        activeSelected = null;

        for (int x = 0; x < map.getWidth(); x++) {
            for (int y = 0; y < map.getHeight(); y++) {
                map.removeActionTile(x, y);
            }
        }
    }

    public boolean hasActiveAction() {
        if (activeAction != null) {
            return true;
        }
        return false;
    }

    public int getAreaId(int x, int y) {
        // Row-major id, unique per valid tile, e.g. width 40 and tile (3, 2) give 2 * 40 + 3 = 83;
        // QMapMap uses it as the key of the player's fog map.
        return y * getMap().getWidth() + x;
    }

    public void addKeyBinding(int key, QAction action) {
        if (keyBindings != null) {
            if (keyBindings.containsKey(key)) {
                // A repeated key is reported, but the new action still replaces the old one.
                QConfig.error(new IllegalArgumentException("Key " + key + " already exist."), false);
            }
            keyBindings.put(key, action);
        }
    }

    public BaseScenario getScenario() {
        return scenario;
    }

    public TownManagement getTowns() {
        return towns;
    }

    public void load(PlayerManagement players, TownManagement towns) {
        // Marks the first round as already done, so render does not start it again for the loaded
        // state.
        this.firstRun = true;
        this.players = players;
        this.towns = towns;

        // Both managers are loaded before showNextPlayer, which reads the active player.
        players.load(this);
        towns.load(this);
        showNextPlayer();
    }

    @Override
    public Stage getStage() {
        return mapgui.getStage();
    }

    public String getSetting(String key) {
        return settings.get(key);
    }

    public void setSetting(String key, String value) {
        settings.put(key, value);
    }

    public HashMap<String, String> getSettings() {
        // Returns the live map, so changes to it are changes to this screen's settings.
        return settings;
    }

    public void setSettings(HashMap<String, String> settings) {
        this.settings = settings;
    }

    public HashMap<Integer, QAction> getKeyBindings() {
        return keyBindings;
    }

}
