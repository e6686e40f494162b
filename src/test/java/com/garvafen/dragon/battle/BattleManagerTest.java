/*
 * Runs whole battles through BattleManager.battle and checks the result JSON (isWin,
 * winLastTeamIndex, winLastTeamHpRemain, opRecord). The server mode (true) picks casts itself and
 * records them in opRecord. The replay mode (false) takes casts from the root's logs, so feeding
 * one run's opRecord into the other must give the same outcome. Other cases cover a series of
 * defending teams, a timeout, the file-driven program and casts that replay must refuse.
 */
package com.garvafen.dragon.battle;

import static com.garvafen.dragon.battle.BattleData.Json;
import static com.garvafen.dragon.battle.BattleData.Member;
import static com.garvafen.dragon.battle.BattleData.Root;
import static com.garvafen.dragon.battle.BattleData.Team;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvafen.dragon.battle.service.BattleLogicTest;
import com.garvafen.dragon.battle.service.BattleManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

public class BattleManagerTest {

	/**
	 * Fragment spliced inside the braces of a Member extra, giving skill 501 with value 300 and
	 * cooldown 5.
	 */
	static final String MAIN_SKILL = "'skills':[{'id':501,'skillCD':5,'castWay':6,'skillType':101,"
			+ "'valueData':{'value':300}}]";

	/**
	 * Lopsided on purpose: the attackers have attack 300 and 100 and both carry the skill, while
	 * the defenders have only 2000 hp each, so the attacking side wins.
	 */
	static JsonObject SkilledRoot() {
		return Root(Team(Member(0, "{'attack':300," + MAIN_SKILL + "}"), Member(1, "{" + MAIN_SKILL + "}")),
				Team(Member(0, "{'hp':2000," + MAIN_SKILL + "}"), Member(1, "{'hp':2000}")));
	}

	/**
	 * Sum of remaining hp over a team's members; an empty array gives 0.
	 */
	static int Sum(JsonArray hps) {
		int sum = 0;
		for (JsonElement hp : hps) {
			sum += hp.getAsInt();
		}
		return sum;
	}

	@Test
	public void ServerBattleRecordsAICasts() {
		JsonObject result = BattleManager.battle(SkilledRoot(), true);

		assertEquals("b-1", result.get("battleId").getAsString());
		assertEquals(1, result.get("isWin").getAsInt());
		assertEquals(0, result.get("winLastTeamIndex").getAsInt());
		assertTrue(Sum(result.getAsJsonArray("winLastTeamHpRemain")) > 0);
		// opRecord holds one array per match; the first match's array must hold at least one
		// recorded cast.
		assertTrue(result.getAsJsonArray("opRecord").get(0).getAsJsonArray().size() > 0);
	}

	@Test
	public void ClientReplayGivesServerOutcome() {
		JsonObject server = BattleManager.battle(SkilledRoot(), true);
		// A second root built from the same data and seeds, so the replay starts from the same
		// state as the server run.
		JsonObject root = SkilledRoot();
		root.add("logs", server.get("opRecord"));

		JsonObject client = BattleManager.battle(root, false);

		// The whole JsonElements are compared, so the hp arrays must match element by element.
		assertEquals(server.get("isWin"), client.get("isWin"));
		assertEquals(server.get("winLastTeamIndex"), client.get("winLastTeamIndex"));
		assertEquals(server.get("winLastTeamHpRemain"), client.get("winLastTeamHpRemain"));
	}

	@Test
	public void SeriesCarriesHpAndTimesOut() {
		JsonObject attack = Team(Member(0, "{'attack':1000,'hp':3000}"));
		JsonObject strong = Team(Member(0, "{'attack':200,'hp':2000}"));
		JsonObject weak = Team(Member(0, "{'attack':1,'hp':1500}"));

		// Hp the attacker keeps after beating the strong team alone; used as the baseline below.
		int afterFirst = Sum(BattleManager.battle(Root(attack, strong), true)
				.getAsJsonArray("winLastTeamHpRemain"));
		JsonObject series = BattleManager.battle(Root(attack, strong, weak), true);
		assertEquals(1, series.get("isWin").getAsInt());
		// One opRecord entry per match fought: strong first, then weak.
		assertEquals(2, series.getAsJsonArray("opRecord").size());
		// The attacker ends the series with less hp than after the first match alone, which shows
		// hp carries from one match into the next rather than being reset.
		assertTrue(Sum(series.getAsJsonArray("winLastTeamHpRemain")) < afterFirst);

		// With only 3 in timeOut and a defender of 900000 hp, the match cannot finish in time. The
		// test expects isWin 0 even though hp remains.
		JsonObject slow = Root(attack, Team(Member(0, "{'attack':1,'hp':900000}")));
		slow.add("battleInfo", Json("{'timeOut':[3]}"));
		JsonObject timedOut = BattleManager.battle(slow, true);
		assertEquals(0, timedOut.get("isWin").getAsInt());
		assertTrue(Sum(timedOut.getAsJsonArray("winLastTeamHpRemain")) > 0);
	}

	@Test
	public void ProgramReplaysTheBattleFile() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured so the program's battleResult line can be found; the finally block
		// restores System.out even if main throws.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			BattleLogicTest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// get() throws when no line starts with the prefix, which fails the test.
		String line = printed.toString("UTF-8").lines().filter(l -> l.startsWith("battleResult:"))
				.findFirst().get();
		// The path is relative to the working directory, and the battleId sits under the file's
		// root key.
		JsonObject file = Json(Files.readString(Paths.get("BattleTest", "test_1.json")));
		assertEquals(file.getAsJsonObject("root").get("battleId"),
				Json(line.substring("battleResult:".length())).get("battleId"));
	}

	@Test
	public void ReplayRefusesCastOfDeadCasterOrOneWithoutMainSkill() {
		// Member 1 has hp 0 and holds the 100000-damage skill 502. Member 0 has no skill at all.
		String nuke = "'skills':[{'id':502,'skillCD':0,'castWay':6,'skillType':101,"
				+ "'valueData':{'value':100000,'targetNum':3}}]";
		JsonObject root = Root(Team(Member(0, "{'attack':10}"), Member(1, "{'hp':0," + nuke + "}")),
				Team(Member(0, "{'attack':500}")));
		// Logs give one match: member 1 casting 502 at turn 2, then member 0 casting 502 at turn
		// 3.
		root.add("logs", Json("{'l':[[{'castId':1,'turn':2,'skillId':502},{'castId':0,'turn':3,'skillId':502}]]}")
				.get("l"));

		JsonObject result = BattleManager.battle(root, false);

		// Either cast would wipe the lone 10000-hp defender, so a defender win with hp left shows
		// both casts were refused.
		assertEquals(0, result.get("isWin").getAsInt());
		assertTrue(Sum(result.getAsJsonArray("winLastTeamHpRemain")) > 0);
	}

	@Test
	public void ServerBattleTakesMembersWithoutIsHero() {
		JsonObject member = Member(0, "{" + MAIN_SKILL + "}");
		// With isHero removed, the server run must still read the member and win.
		member.remove("isHero");

		JsonObject result = BattleManager.battle(Root(Team(member), Team(Member(0, "{'hp':3000}"))), true);

		assertEquals(1, result.get("isWin").getAsInt());
	}
}
