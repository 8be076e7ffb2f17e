/*
 * Adds quests built in code to the active player of the second tutorial and ends turns through
 * HeadlessGame.endTurns. This checks when triggers pass, when rewards pay, how quest lines
 * advance, and how a lose reward ends the game. Each test starts a fresh scenario. The buttons
 * helper counts text buttons on the map stage, which shows how many message dialogs are open.
 */
package de.dordalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.kotcrab.vis.ui.widget.VisTextButton;

import de.dordalin.base.Dordalin;
import de.dordalin.game.condition.ExploredCondition;
import de.dordalin.game.condition.MaxBuildCondition;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.condition.RessCondition;
import de.dordalin.game.condition.TimeCondition;
import de.dordalin.game.reward.LoseGameReward;
import de.dordalin.game.reward.MessageReward;
import de.dordalin.game.reward.RessReward;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestLine;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.screens.base.IScreen;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.screens.menu.main.MainMenuScreen;
import de.dordalin.screens.menu.winlose.LoseScreen;
import de.dordalin.ui.QTextButton;

import org.junit.Test;


/**
 * Job 21: quest triggers and rewards, quest lines and losing, on the second tutorial's town.
 */
public class QuestRuleTest {

    @Test
    public void triggersStayPassedAndAQuestRewardsOnce() {
        MapScreen m = HeadlessGame.startScenario("atut", "2");
        Player p = m.getActivePlayer();
        // All three triggers must pass before the quest finishes and pays its 10 gold.
        BaseQuestSingle q = new BaseQuestSingle("rule", "Rule")
                .addTrigger(RessCondition.build("gold", 150))
                .addTrigger(MaxBuildCondition.build(false, "worker", 1, false))
                .addTrigger(TimeCondition.build(3))
                .addReward(RessReward.build("gold", 10));
        p.addQuest(q);
        p.addRess("gold", 50);
        HeadlessGame.endTurns(m, 1);
        // gold and "fewer than one worker" hold now; they stay passed when that changes
        p.addRess("gold", -100);
        // The new worker makes the worker condition false again, yet the quest still finishes once
        // only the time condition was left.
        p.train("worker", 9, 2);
        HeadlessGame.endTurns(m, 1);
        // Two rounds in, the time trigger of 3 is still open; two more rounds finish the quest.
        assertFalse(q.isFinish());
        HeadlessGame.endTurns(m, 2);
        assertTrue(q.isFinish());
        // 60 gold shows the reward was paid once, not once per round after finishing.
        assertEquals(60, p.getRess("gold"));
        assertTrue(HeadlessGame.errors.isEmpty());

        // a malformed message is reported and left out, the others still show
        BaseQuestSingle talk = new BaseQuestSingle("talk", "Talk")
                .addReward(MessageReward.build("a/b", MessageReward.messageToString("Harr", "Hello", "Mage", false)));
        p.addQuest(talk);
        // Close buttons are counted first, because the scenario may already show dialogs.
        int closeButtons = buttons(m, "Close");
        HeadlessGame.endTurns(m, 1);
        // The one error comes from the malformed message, while its valid part still adds one
        // Close button and no Next.
        assertEquals(1, HeadlessGame.errors.size());
        assertEquals(closeButtons + 1, buttons(m, "Close"));
        assertEquals(0, buttons(m, "Next"));
        // The expected error is cleared, so it is not taken for a fault later.
        HeadlessGame.errors.clear();
    }

    @Test
    public void aQuestLineTakesOneStepPerRoundAndItsLastStepLosesTheGame() {
        MapScreen m = HeadlessGame.startScenario("atut", "2");
        Player p = m.getActivePlayer();
        // The line lists only the steps it has reached: one before the first round and two after
        // it.
        BaseQuestLine line = new BaseQuestLine("line", "Line");
        BaseQuestSingle first = line.addQuest(new BaseQuestSingle("1", "First").addTrigger(MinBuildCondition.build(true, "farm", 1)));
        line.addQuest(new BaseQuestSingle("2", "Second")
                .addTrigger(MinBuildCondition.build(false, "king", 1))
                .addTrigger(ExploredCondition.build(10, 2))
                .addReward(LoseGameReward.build()));
        p.addQuest(line);
        // a parallel line finishes with its last open quest
        BaseQuestLine parallel = new BaseQuestLine("parallel", "Parallel");
        parallel.setParallel();
        parallel.addQuest(new BaseQuestSingle("1", "Farm").addTrigger(MinBuildCondition.build(true, "farm", 1)));
        p.addQuest(parallel);
        // The first step holds by then, so one ended round finishes it and the parallel line, and
        // opens the second step.
        assertEquals(1, line.getQuests().size());
        HeadlessGame.endTurns(m, 1);
        assertTrue(parallel.isFinish());
        assertTrue(first.isFinish());
        assertFalse(line.isFinish());
        assertEquals(2, line.getQuests().size());
        // The map stays the screen because the losing step has not run yet.
        assertTrue(m.getDordalin().getScreen() == m);
        HeadlessGame.endTurns(m, 1);
        // In the next round the second step finishes and its lose reward switches to the
        // LoseScreen.
        assertTrue(line.isFinish());
        Dordalin game = m.getDordalin();
        assertTrue(game.getScreen() instanceof LoseScreen);
        // the lose dialog's button leads back to the main menu
        HeadlessGame.all(((IScreen) game.getScreen()).getStage().getRoot(), VisTextButton.class).get(0).fire(new ChangeEvent());
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(HeadlessGame.errors.toString(), HeadlessGame.errors.isEmpty());
    }



    /**
     * Counts every QTextButton under the stage root whose text equals text exactly.
     */
    private static int buttons(MapScreen m, String text) {
        return (int) HeadlessGame.all(m.getStage().getRoot(), QTextButton.class).stream().filter(b -> b.getText().equals(text)).count();
    }

}
