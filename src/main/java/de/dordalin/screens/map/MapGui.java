/*
 * Builds and runs the in-game HUD stage for a MapScreen: a top menu of icon buttons, a
 * notification panel, a bottom action menu for the selected unit or building, and next-unit and
 * next-round buttons. createGui lays everything out once, nextPlayer refreshes it for the active
 * player, and showActionMenuAt fills the action menu for a clicked tile. Two maps from area id to
 * building and unit back the tile lookups. Window buttons toggle their windows by scanning the
 * stage's top-level actors for their class.
 */
package de.dordalin.screens.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisTable;
import com.kotcrab.vis.ui.widget.VisWindow;

import de.dordalin.base.QConfig;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.movable.building.ActiveBuilding;
import de.dordalin.game.movable.unit.ActiveUnit;
import de.dordalin.game.research.ResearchWindow;
import de.dordalin.game.ress.RessWindow;
import de.dordalin.player.KingdownOverviewWindow;
import de.dordalin.player.quest.QuestWindow;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.window.LexiconWindow;
import de.dordalin.screens.map.window.MainGameMenuWindow;
import de.dordalin.sound.QSounds;
import de.dordalin.ui.QBottomWindowManagement;
import de.dordalin.ui.QButtonHelper;
import de.dordalin.ui.QIconButton;
import de.dordalin.ui.QIcons;
import de.dordalin.ui.QMessageDialog;
import de.dordalin.ui.QTextButton;
import de.dordalin.ui.QUiHelper;
import de.dordalin.ui.actions.QAction;

import java.util.Arrays;
import java.util.HashMap;

public class MapGui {
    protected Stage stage;
    protected MapScreen mapScreen;

    /**
     * Keyed by mapScreen.getAreaId(x, y), so one entry per area id; maintained by setBuildingAt
     * and removeBuildingAt.
     */
    protected HashMap<Integer, ActiveBuilding> buildingArea;
    protected HashMap<Integer, ActiveUnit> unitArea;

    // gui for notification on player select
    protected VisTable notificationPanel, actionMenu, gamemenu;

    protected QBottomWindowManagement messages;

    /**
     * Icon buttons by key; nextPlayer adds them to gamemenu in sorted key order, so z9main always
     * lands after the others.
     */
    protected HashMap<String, QIconButton> buttons;
    protected QTextButton nextUnit;

    public MapGui(final MapScreen mapScreen) {
        this.mapScreen = mapScreen;
        this.stage = new Stage();
        messages = new QBottomWindowManagement(stage);

        buildingArea = new HashMap<Integer, ActiveBuilding>();
        unitArea = new HashMap<Integer, ActiveUnit>();
        // Runs after stage and messages exist, since the layout is added straight to the stage.
        createGui();
    }

    public void resize(int width, int height) {
        // The false argument leaves the camera where it is instead of centring it.
        stage.getViewport().update(width, height, false);
    }

    protected void createGui() {
        Table table = new Table();
        table.setFillParent(true);
        stage.addActor(table);




        buttons = new HashMap<String, QIconButton>();

        // With weather enabled, twelve time buttons are built, but nextPlayer shows only the one
        // matching the current round.
        if (mapScreen.getScenario().isConfig(BaseScenario.ScenarioConfig.WEATHER)) {
            // one season button per time step

            for (int i = 0; i < 12; i++) {
                final String t = QConfig.t("time." + i);
                // Months map to seasons by threes: 0-2 spring, 3-5 summer, 6-8 autumn, 9-11
                // winter; for example i = 7 gives AUTUMN.
                buttons.put("time" + i, new QIconButton(QIcons.get(i >= 9 ? QIcons.QIType.WINTER :
                                                                    (i >= 6 ? QIcons.QIType.AUTUMN :
                                                                     (i >= 3 ? QIcons.QIType.SUMMER : QIcons.QIType.SPRING))), t, false) {
                    @Override
                    public void perform() {
                        QMessageDialog q = new QMessageDialog(mapScreen.getDordalin(), t, mapScreen.getPlayers().getTimeString(), null, true);
                        q.pack();
                        q.build(stage);
                    }
                });
            }
        }

        // Two empty cells shift gamemenu into the third column of the first row.
        table.add();
        table.add();

        // Each window button has a hotkey and toggles its window: it adds a new one if no
        // top-level actor has exactly that class, otherwise it removes every such actor.
        buttons.put("quest", QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.QUEST, QConfig.t("quest"), Input.Keys.Q, new QAction() {
            @Override
            public void perform() {
                QSounds.play("Book2");
                if (WindowIsOpen(QuestWindow.class) == false) {
                    stage.addActor(new QuestWindow(mapScreen.getActivePlayer()));
                } else {
                    closeWindow(QuestWindow.class);
                }
            }
        }));
        buttons.put("kingdom",QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.KINGDOM, QConfig.t("town.kingdom"), Input.Keys.K, new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                if (WindowIsOpen(KingdownOverviewWindow.class) == false) {
                    stage.addActor(new KingdownOverviewWindow(mapScreen));
                } else {
                    closeWindow(KingdownOverviewWindow.class);
                }
            }
        }));
        buttons.put("lex",QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.LEX, QConfig.t("lexicon"), Input.Keys.L, new QAction() {
            @Override
            public void perform() {
                QSounds.book();
                if (WindowIsOpen(LexiconWindow.class) == false) {
                    stage.addActor(new LexiconWindow());
                } else {
                    closeWindow(LexiconWindow.class);
                }
            }
        }));
        buttons.put("research",QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.RESEARCH, QConfig.t("research"), Input.Keys.F, new QAction() {
            @Override
            public void perform() {
                QSounds.play("Recovery");
                if (WindowIsOpen(ResearchWindow.class) == false) {
                    stage.addActor(new ResearchWindow(mapScreen, mapScreen.getActivePlayer()));
                } else {
                    closeWindow(ResearchWindow.class);
                }
            }
        }));
        buttons.put("ress", QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.RESS, QConfig.t("ress.title"), Input.Keys.R, new QAction() {
            @Override
            public void perform() {
                QSounds.play("Chest");
                if (!WindowIsOpen(RessWindow.class)) {
                    stage.addActor(new RessWindow(mapScreen.getActivePlayer()));
                } else {
                    closeWindow(RessWindow.class);
                }
            }
        }));
        buttons.put("z9main", QButtonHelper.generateImageButton(mapScreen, QIcons.QIType.MENU, QConfig.t("mainmenu"), Input.Keys.ESCAPE, new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                if (WindowIsOpen(MainGameMenuWindow.class) == false) {
                    stage.addActor(new MainGameMenuWindow(mapScreen.getDordalin(), stage, mapScreen));
                } else {
                    closeWindow(MainGameMenuWindow.class);
                }
            }
        }));

        // Left empty here; nextPlayer fills it with the visible buttons.
        gamemenu = new VisTable();
        table.add(gamemenu).align(Align.right).row();
        notificationPanel = new VisTable();
        table.add(notificationPanel).align(Align.left);

        // This expanding empty cell takes the spare space, pushing the bottom row down and the
        // right-hand cells to the edge.
        table.add().expand();
        table.add().row();

        // action buttons for the selected unit or building

        actionMenu = new VisTable();
        table.add(actionMenu).align(Align.bottomLeft);
        table.add();

        Table tableRight = new Table();
        table.setFillParent(true);

        nextUnit = QButtonHelper.generateTextButton(mapScreen, QConfig.t("time.unit"), Input.Keys.U, new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                // set next unit
                mapScreen.getActivePlayer().nextUnit();
                // check if the next unit button visible

                showNextUnitButton();
            }
        });

        // Hidden until showNextUnitButton finds that the active player has a next unit.
        nextUnit.setVisible(false);
        tableRight.add(nextUnit).align(Align.right);

        // next player
        QTextButton round = QButtonHelper.generateTextButton(mapScreen, QConfig.t("time.next"), Input.Keys.N, new QAction() {
            @Override
            public void perform() {
                QSounds.click();
                mapScreen.nextPlayer();
            }
        });
        tableRight.add(round);
        table.add(tableRight).align(Align.bottomRight).row();

        // Root alpha starts at 0 so the whole HUD fades in over half a second.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.5f));
    }

    public void showNextUnitButton() {
        nextUnit.setVisible(mapScreen.getActivePlayer().hasNextUnit());
    }

    public void nextPlayer() {
        // Clears the previous player's action menu and notifications before building the new
        // player's panel, so nothing carries over between turns.
        actionMenu.clearChildren();
        showNextUnitButton();
        notificationPanel.clearChildren();
        mapScreen.getActivePlayer().buildNotificationPanel(notificationPanel);


        // Resource, kingdom and lexicon need at least one town, quest needs a quest key, research
        // needs a research building.
        buttons.get("ress").setVisible(mapScreen.getActivePlayer().getTownCount() > 0);
        buttons.get("kingdom").setVisible(mapScreen.getActivePlayer().getTownCount() > 0);
        buttons.get("lex").setVisible(mapScreen.getActivePlayer().getTownCount() > 0);
        buttons.get("quest").setVisible(mapScreen.getActivePlayer().getQuestKeys().isEmpty() == false);
        buttons.get("research").setVisible(mapScreen.getActivePlayer().getBuildingCount("research") > 0);

        gamemenu.clearChildren();

        // Sorted keys fix the menu order: kingdom, lex, quest, research, ress, any time key, then
        // z9main.
        String ss[] = buttons.keySet().toArray(new String[0]);
        Arrays.sort(ss);

        for (String s : ss) {
            // A time key is kept only if it matches round % 12; for example round 14 gives 2, so
            // only time2 shows. Hidden buttons are skipped.
            if (!s.startsWith("time") || s.equals("time" + (mapScreen.getPlayers().getRound() % 12))) {
                if (buttons.get(s).isVisible()) {
                    gamemenu.add(buttons.get(s));
                }
            }
        }
        // The background variant depends on whether the menu holds five or fewer buttons.
        gamemenu.setBackground(QUiHelper.getGameMenuBackground(true, gamemenu.getChildren().size <= 5));

    }

    public void render(float delta) {
        // Uses the Gdx frame time rather than the delta argument, capped at 1/30 s, so a 0.2 s
        // stall advances actions by only about 0.033 s.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    /**
     * Matches the exact class only, so subclasses do not count, and looks only at actors placed
     * directly on the stage.
     */
    protected boolean WindowIsOpen(final Class c) {
        for (Actor a : stage.getActors()) {
            if (a.getClass().equals(c)) {
                return true;
            }
        }
        return false;
    }

    protected void closeWindow(final Class c) {
        for (Actor a : stage.getActors()) {
            if (a.getClass().equals(c)) {
                a.remove();
            }
        }
    }

    public void dispose() {
        stage.dispose();
    }

    /**
     * Unlike WindowIsOpen, instanceof also counts any subclass of VisWindow.
     */
    protected boolean AnyWindowIsOpen() {
        for (Actor a : stage.getActors()) {
            if (a instanceof VisWindow) {
                return true;
            }
        }
        return false;
    }

    public Stage getStage() {
        return stage;
    }

    public ActiveBuilding getBuildingAt(final int x, final int y) {
        if (buildingArea.containsKey(mapScreen.getAreaId(x, y))) {
            return buildingArea.get(mapScreen.getAreaId(x, y));
        }
        return null;
    }

    public void setBuildingAt(final ActiveBuilding build, final int x, final int y) {
        if (buildingArea.containsKey(mapScreen.getAreaId(x, y))) {
            // An occupied area is reported without returning, so the put below replaces the stored
            // building.
            QConfig.error(new IllegalArgumentException("Position " + x + "," + y + " has already a building:" + buildingArea.get(mapScreen.getAreaId(x, y))), false);
        }
        buildingArea.put(mapScreen.getAreaId(x, y), build);
    }

    public void removeBuildingAt(final int x, final int y) {
        if (!buildingArea.containsKey(mapScreen.getAreaId(x, y))) {
            QConfig.error(new IllegalArgumentException("Building at " + x + "," + y + " not exist"), false);
            return;
        }
        buildingArea.remove(mapScreen.getAreaId(x, y));
    }

    public ActiveUnit getUnitAt(final int x, final int y) {
        if (unitArea.containsKey(mapScreen.getAreaId(x, y))) {
            return unitArea.get(mapScreen.getAreaId(x, y));
        }
        return null;
    }

    public void setUnitAt(final ActiveUnit unit, final int x, final int y) {
        // Unlike buildings, an occupied area keeps its unit and the new one is not stored.
        if (unitArea.containsKey(mapScreen.getAreaId(x, y))) {
            QConfig.error(new IllegalArgumentException("Position " + x + "," + y + " has already a unit:" + unitArea.get(mapScreen.getAreaId(x, y))), false);
            return;
        }
        unitArea.put(mapScreen.getAreaId(x, y), unit);
    }

    public void removeUnitAt(final int x, final int y) {
        // A missing unit is reported, after which the remove below changes nothing.
        if (!unitArea.containsKey(mapScreen.getAreaId(x, y))) {
            QConfig.error(new IllegalArgumentException("Unit at " + x + "," + y + " not exist"), false);
        }
        unitArea.remove(mapScreen.getAreaId(x, y));
    }

    /**
     * Rebuilds the action menu for tile x,y: clears the previous action, centres the map there
     * and, unless the tile is fog, adds buttons for the active player's own unit and building on
     * it.
     */
    public void showActionMenuAt(final int x, final int y) {

        // if an action menu is already active remove this
        mapScreen.removeActiveAction();

        // clean action table
        actionMenu.clearChildren();

        mapScreen.getMap().setCenterMapView(x, y);

        if (mapScreen.getMap().isFogTile(x, y)) {
            // ist dieser tile nicht erforscht
        } else {
            ActiveUnit unit = getUnitAt(x, y);
            // Only a unit owned by the active player gets buttons, and its action buttons appear
            // only once it is finished and each action allows it; that unit then becomes the
            // active unit.
            if ((unit != null) && (unit.getPlayer() == mapScreen.getActivePlayer())) {
                actionMenu.add(unit.getMenuButton(stage)).fillX();
                if (unit.isFinish() && (unit.getBase().getActions().size() > 0)) {
                    for (String type : unit.getBase().getActions()) {
                        if (BaseBaseManager.getAction(type).canShowMenuButton(mapScreen, unit)) {
                            actionMenu.add(BaseBaseManager.getAction(type).getMenuButton(mapScreen, unit));
                        }
                    }
                }
                mapScreen.getActivePlayer().setActiveUnit(unit);
            }
            ActiveBuilding build = getBuildingAt(x, y);
            // Building ownership goes through the building's owner and that owner's owner,
            // compared with the active player.
            if ((build != null) && (build.getOwner().getOwner() == mapScreen.getActivePlayer())) {
                actionMenu.add(build.getMenuButton(stage)).fillX();
                if (build.isFinish() && (build.getBase().getActions().size() > 0)) {
                    for (String type : build.getBase().getActions()) {
                        if (BaseBaseManager.getAction(type).canShowMenuButton(mapScreen, build)) {
                            actionMenu.add(BaseBaseManager.getAction(type).getMenuButton(mapScreen, build)).fillY();
                        }
                    }
                }
            }
        }
        // An empty menu, for example on a fog tile or a foreign unit, is hidden rather than drawn
        // with a background.
        if (actionMenu.getChildren().size > 0) {
            actionMenu.setVisible(true);
            actionMenu.setBackground(QUiHelper.getGameMenuBackground(false, actionMenu.getChildren().size <= 5));
        } else {
            actionMenu.setVisible(false);
        }
    }

    public QBottomWindowManagement getMessages() {
        return messages;
    }
}
