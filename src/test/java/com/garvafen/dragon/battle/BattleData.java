/*
 * Builds battle input JSON for the tests in layers. Member gives a default member with extra keys
 * laid over it, Team wraps members, and Root sets one attacking team against one or more defending
 * teams with fixed seeds and parameters. Start loads a root into the shared battle context and
 * returns its first match, already begun.
 */
package com.garvafen.dragon.battle;

import com.garvafen.dragon.battle.logic.TBDLogicBattleWrap;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBBattleRandGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Builds battle JSON for the tests. Json() reads single-quoted text; Member() starts from a plain
 * non-hero with 10000 hp and attack 100 and lays the given keys over it.
 */
public class BattleData {

	/**
	 * Gson's parseString reads leniently, so the single-quoted keys and strings used throughout
	 * the tests are accepted; text that is not an object throws.
	 */
	public static JsonObject Json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	public static JsonObject Member(int pos, String extra) {
		JsonObject member = Json("{'pos':" + pos + ",'isHero':0,'nature':0,'hp':10000,'attack':100,"
				+ "'armor':0,'magicArmor':0,'magicAttack':0,'attackSpeed':100,'crit':0,'dodge':0,"
				+ "'blockHurt':0,'physicalAvoidDamage':100,'magicAvoidDamage':100,'skills':[]}");
		// JsonObject.add replaces a key that already exists, so Member(0, "{'hp':2000}") yields hp
		// 2000 with every other default kept.
		for (Map.Entry<String, JsonElement> entry : Json(extra).entrySet()) {
			member.add(entry.getKey(), entry.getValue());
		}
		return member;
	}

	public static JsonObject Team(JsonObject... members) {
		// The default team skill cooldown is 10; a test that needs team skills at once sets
		// teamSkillCD to 0 on the returned object.
		JsonObject team = Json("{'teamSkillCD':10}");
		JsonArray array = new JsonArray();
		for (JsonObject member : members) {
			array.add(member);
		}
		team.add("members", array);
		return team;
	}

	public static JsonObject Root(JsonObject attack, JsonObject... defends) {
		// The seeds are fixed so that each run of the same root gives the same battle, which the
		// replay and range assertions rely on.
		JsonObject root = Json("{'battleId':'b-1','battleType':1,'seed':11,'seedAi':7,"
				+ "'param':{'attackSpeedCoef':[0.25,0.015],'timePerTurn':0.15},"
				+ "'battleInfo':{'timeOut':[120,120,120]}}");
		JsonArray attacks = new JsonArray();
		attacks.add(attack);
		root.add("attacks", attacks);
		JsonArray array = new JsonArray();
		for (JsonObject defend : defends) {
			array.add(defend);
		}
		root.add("defends", array);
		return root;
	}

	/**
	 * Sets up the first match of root as BattleManager does, without the AI, and starts it.
	 */
	public static TBLogicBattle Start(JsonObject root) {
		// The context is reached through static calls and so is shared by every test; releasing it
		// first keeps an earlier Start from carrying over.
		TBBattleContext.ReleaseContext();
		TBBattleContext context = TBBattleContext.GetInstance();
		context.Create(root);
		// The seeds are read from the context, so Create must run before this.
		TBBattleRandGenerator.CreateInstance(context.GetBattleSeed(), context.GetBattleAISeed());
		TBLogicBattle battle = new TBDLogicBattleWrap().CreateNextBattle(0);
		battle.InitLogs(null);
		// Passives and halos are already in place once this returns, which the buff and skill
		// tests assert straight after Start.
		battle.OnBattleBegin();
		return battle;
	}
}
