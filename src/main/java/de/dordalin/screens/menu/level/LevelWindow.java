/*
 * Lets the player pick a scenario from a tree of campaigns and start it. Each campaign node holds
 * its scenario nodes. The tree listener keeps selected in step with the chosen node, updates the
 * description, and enables the start button only for a scenario. Starting, by the button or by the
 * emptied-selection path, goes through startScenario, which swaps in the game loader screen;
 * closing returns to the main menu.
 */
package de.dordalin.screens.menu.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Selection;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisScrollPane;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.kotcrab.vis.ui.widget.VisTree;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

import de.dordalin.base.QConfig;
import de.dordalin.base.Dordalin;
import de.dordalin.scenario.BaseCampaign;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.scenario.ScenarioManagement;
import de.dordalin.screens.map.GameLoaderScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.ui.QSplitWindow;

public class LevelWindow extends QSplitWindow {

    private Dordalin dordalin;
    private Label label;
    private VisTree tree;
    /**
     * The scenario last chosen in the tree, or null when a campaign or other node is chosen.
     */
    private BaseScenario selected;

    public LevelWindow(Dordalin dordalin) {
        super(QConfig.t("level.title"), new VisTextButton(QConfig.t("level.start")));
        this.dordalin = dordalin;
        tree = new VisTree();

        for (String id : ScenarioManagement.getCampaignIds()) {
            BaseCampaign cam = ScenarioManagement.getCampaign(id);
            // Nodes come from the campaign and scenario objects, and their values decide how the
            // listener reacts.
            Tree.Node parent = cam.getNode();
            for (BaseScenario scen : cam.getScenarios()) {
                parent.add(scen.getNode());
            }
            tree.add(parent);
        }

        tree.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                Selection<Tree.Node> selection = ((VisTree) actor).getSelection();
                // An emptied selection with a scenario still remembered starts that scenario.
                if (selection.size() == 0) {
                    if (selected != null) {
                        startScenario(selected);
                    }
                    return;
                }
                Object o = selection.getLastSelected().getValue();
                if (o instanceof BaseScenario) {
                    selected = (BaseScenario) o;
                    // Won scenarios get an extra translated line appended to their description.
                    updateDesc(selected.getDesc() + (selected.isWon() ? QConfig.t("mainmenu.scenario.win.desc") : ""));
                    button.setDisabled(false);
                } else if (o instanceof BaseCampaign) {
                    selected = null;
                    BaseCampaign campaign = (BaseCampaign) o;
                    ((Tree.Node) ((VisTree) actor).getSelection().getLastSelected()).setExpanded(true);
                    updateDesc(campaign.getDesc());
                    button.setDisabled(true);
                } else {
                    selected = null;
                    updateDesc(QConfig.t("level.desc"));
                    button.setDisabled(true);
                }
            }
        });
        VisScrollPane scrollPane = new VisScrollPane(tree);
        scrollPane.setFlickScroll(false);
        scrollPane.setFadeScrollBars(false);
        // The width is a third of the screen by integer division, e.g. 1280 gives 426.
        left.add(scrollPane).align(Align.topLeft).width(Gdx.graphics.getWidth() / 3).fill().expand();
        // The platform supplies the label, which may be a TypingLabel; updateDesc handles both
        // kinds.
        label = dordalin.getPlattform().getAnimatedLabel(QConfig.t("level.desc"));
        label.setWrap(true);
        right.add(label).align(Align.top).expand().fill().height(Gdx.graphics.getHeight() / 2).width(Gdx.graphics.getWidth() / 3).row();
        pack();
        // Disabled after pack, so nothing can be started until a scenario is selected.
        button.setDisabled(true);
    }

    protected void updateDesc(String text) {
        if (label instanceof TypingLabel) {
            TypingLabel t = (TypingLabel) label;
            // Restarts the typing animation with the new text instead of replacing it at once.
            t.restart(text);
        } else {
            label.setText(text);
        }
    }

    @Override
    protected void close() {
        super.close();
        // Closing the window also leaves this screen for the main menu.
        dordalin.setScreen(new MainMenuScreen(dordalin));
    }

    @Override
    protected void buttonClick(ChangeListener.ChangeEvent event, Actor actor) {
        // The cast relies on the button being enabled only while a scenario node is selected.
        BaseScenario scenario = (BaseScenario) ((Tree.Node) tree.getSelection().getLastSelected()).getValue();
        startScenario(scenario);
    }

    protected void startScenario(BaseScenario scen) {
        dordalin.setScreen(new GameLoaderScreen(dordalin, scen));
    }
}
