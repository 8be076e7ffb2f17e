/*
 * Sets up the first Beowulf scenario on map/field5.tmx with the wealth system off. On the first
 * round it registers the Beowulf unit type, creates a neutral player with a prebuilt town, and
 * creates the human player with one Beowulf unit. It then queues the intro dialogue and adds the
 * quests. The winning quest fires on building a ship. A quest line starts when the mage's tile is
 * explored and then trades 50 stone for dockyard research. preLoad registers the unit type again
 * so that loaded games know it too.
 */
package de.dordalin.scenario.beowolf;

import de.dordalin.base.QConfig;
import de.dordalin.base.QLang;
import de.dordalin.game.BaseBaseManager;
import de.dordalin.game.condition.ExploredCondition;
import de.dordalin.game.condition.MinBuildCondition;
import de.dordalin.game.condition.RessCondition;
import de.dordalin.game.reward.DialogReward;
import de.dordalin.game.reward.MessageReward;
import de.dordalin.game.reward.ResearchReward;
import de.dordalin.game.reward.RessReward;
import de.dordalin.genator.TownNameGenator;
import de.dordalin.player.Player;
import de.dordalin.player.quest.BaseQuestLine;
import de.dordalin.player.quest.BaseQuestSingle;
import de.dordalin.player.quest.QuestGenerator;
import de.dordalin.player.towns.Town;
import de.dordalin.scenario.BaseScenario;
import de.dordalin.screens.map.MapScreen;
import de.dordalin.ui.QBottomWindow;

public class FirstBeoScenario extends BaseScenario {


    public FirstBeoScenario() {
        super("1", BeowulfCampaign.l().t("1"), "map/field5.tmx");
        desc = BeowulfCampaign.l().t("1.desc");
        // A value of 0 makes isConfig(WEALTHSYSTEM) false, while every other setting keeps its
        // default of 1.
        setConfig(ScenarioConfig.WEALTHSYSTEM, 0);
    }

    @Override
    public void firstRound(MapScreen screen) {
        super.firstRound(screen);
        // The unit type must be registered before instantTrain("beowulf") below can use it.
        BaseBaseManager.add(new BeowulfUnit());
        Player neutral = screen.getPlayers().addPlayer(new Player("neutral"));
        // The town is founded at 84,89, and every building and street below lies within two tiles
        // of it, from x 82 to 86 and y 87 to 91.
        Town t = screen.getTowns().found(neutral, TownNameGenator.get(), 84, 89, true);
        neutral.instantBuild("farm", t, 83, 90, true);
        neutral.instantBuild("farm", t, 85, 88, true);
        neutral.instantBuild("farm2", t, 84, 91, true);
        neutral.instantBuild("farm2", t, 83, 88, true);
        neutral.instantBuild("house", t, 86, 90, true);
        neutral.instantBuild("house2", t, 82, 88, true);
        neutral.instantBuild("temple", t, 86, 87, true);
        neutral.instantBuild("street", t, 86, 88, true);
        neutral.instantBuild("street", t, 86, 89, true);
        neutral.instantBuild("street", t, 85, 89, true);
        neutral.instantBuild("street", t, 85, 90, true);
        neutral.instantBuild("street", t, 85, 91, true);

        Player player = screen.getPlayers().addPlayer(new Player("human"));
        // The unit starts with 1 action point instead of the 2 set by BeowulfUnit, and the view is
        // centred on its tile.
        player.instantTrain("beowulf", 83, 88, true).setActionPoints(1);
        screen.getMap().setCenterMapView(83, 88, true);
        QLang l = BeowulfCampaign.l();

        // The dialogue windows are passed in the order they are meant to play, alternating
        // speakers from the campaign texts.
        screen.getMapgui().getMessages().addMessage(
                new QBottomWindow("", l.t("beowulf.story"), "Werewolf", true, true),
                new QBottomWindow(l.t("hudin"), l.t("1.intro.1"), "Cockatrice", false),
                new QBottomWindow(l.t("beowulf"), l.t("1.intro.2"), "Swordman", true),
                new QBottomWindow(l.t("hudin"), l.t("1.intro.3"), "Cockatrice", false),
                new QBottomWindow(l.t("beowulf"), l.t("1.intro.4"), "Swordman", true),
                new QBottomWindow(l.t("hudin"), l.t("1.intro.5"), "Cockatrice", false),
                new QBottomWindow(l.t("beowulf"), l.t("1.intro.6"), "Swordman", true),
                new QBottomWindow(l.t("hudin"), l.t("1.intro.7"), "Cockatrice", false),
                new QBottomWindow(l.t("1.priest"), l.t("1.intro.8"), "Priest", false),
                new QBottomWindow(l.t("1.priest"), l.t("1.intro.9"), "Priest", false)
        );
        // Winning quest: its trigger is MinBuildCondition for "ship" with count 1, and its reward
        // is a dialog showing the win text and the ending.
        BaseQuestSingle b = new BaseQuestSingle("ship", l.t("1.intro.quest"));
        b.addTrigger(MinBuildCondition.build(false, "ship", 1));
        b.addReward(DialogReward.build(QConfig.t("quest.action.win"), l.t("beowulf.end")));
        player.addQuest(b);
        BaseQuestLine q = new BaseQuestLine("harr", l.t("1.harr"));
        // The neutral mage stands at 92,67, the same tile the explore trigger below watches.
        neutral.instantTrain("mage", 92, 67, true);
        b = new BaseQuestSingle("1", l.t("1.harr"));
        b.setHidden(true);
        b.addTrigger(ExploredCondition.build(92, 67, screen, true));
        b.addReward(MessageReward.build(
                MessageReward.messageToString(l.t("1.harr.title"), l.t("1.harr.1.1"), "Mage", false),
                MessageReward.messageToString(l.t("beowulf"), l.t("1.harr.1.2"), "Swordman", true),
                MessageReward.messageToString(l.t("1.harr.title"), l.t("1.harr.1.3"), "Mage", false),
                MessageReward.messageToString(l.t("beowulf"), l.t("1.harr.1.4"), "Swordman", true),
                MessageReward.messageToString(l.t("1.harr.title"), l.t("1.harr.1.5"), "Mage", false)
        ));
        q.addQuest(b);
        // The second step reuses id "1" and takes its title from the stone resource's count text
        // for 50. Its rewards are a message, dockyard research and a change of -50 stone, matching
        // the 50 its condition checks.
        b = new BaseQuestSingle("1", BaseBaseManager.getRess("stone").getCountText(50));
        b.addTrigger(RessCondition.build("stone", 50));
        b.addReward(MessageReward.build(MessageReward.messageToString(l.t("1.harr.title"), l.t("1.harr.2.1"), "Mage", false)));
        b.addReward(ResearchReward.build("dockyard"));
        b.addReward(RessReward.build("stone", -50));
        q.addQuest(b);
        player.addQuest(q);
        // A quest generated by QuestGenerator.loseUnit for the Beowulf unit is added last.
        player.addQuest(QuestGenerator.loseUnit("beowulf"));
    }

    @Override
    public void preLoad(MapScreen map) {
        super.preLoad(map);
        BaseBaseManager.add(new BeowulfUnit());
    }
}
