/*
 * Holds the tuning values for battle math and the formulas that use them. The constructor overlays
 * values from a JSON object onto the field defaults, and the Cal and GetCast methods then turn
 * attack, defence and stat inputs into damage and per-thousand rates. Rates are integers in
 * thousandths, and GetRate divides them by PRECISION_FACTOR to get a multiplier, so 1500 becomes
 * 1.5.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class BattleParam {

	public static final String BASE_LAYER_NAME = "Base Layer.";
	public static final int MAX_AGENTS_COUNT = 15;
	public static final int DEFEND_AGENT_ID_START = 100;
	public static final int SKILL_INTERVAL = 100;
	public static final int MAX_READY_TURNS = 1;
	public static final int NORMAL_AT_SKILL_CD = 1;
	public static final int ATTACK_SKILL_ID = 0;
	public static final int PRECISION_FACTOR = 1000;
	public static final int NULL_ENEMY_ID = -1;

	public int baseAddPriority = 100; // U生成值BasePriority
	public int attachAddPriority = 5; // 每次玩家操作Action侦加的priority
	public int cureHpRate = 500;

	/**
	 * critRate and blockhurtRate are multipliers in thousandths used by CalAttackLossHp: 1500
	 * gives 1.5 times damage on a crit, and 800 keeps 0.8 times on a block.
	 */
	public int critRate = 1500; // 暴击
	public int blockhurtRate = 800; // 格挡

	public int critCoef = 0; // 暴击
	public int blockhurtCoef = 0; // 格挡
	public int dodgeCoef = 0; // 闪避

	public int attackHurtRandRange = 5;

	/**
	 * Each key maps to one other value: 1, 2 and 3 map round in a cycle, 4 and 5 map to each
	 * other, and 0 maps to -1. The map is static, so every instance shares it.
	 */
	public static Map<Integer, Integer> NATURE_MAP = new HashMap<Integer, Integer>() {
		private static final long serialVersionUID = 3818028811167413331L;

		{
			put(1, 2);
			put(2, 3);
			put(3, 1);
			put(0, -1);
			put(4, 5);
			put(5, 4);
		}
	};

	public float maxAttackAP = 200.0f;
	public float attackSpeedCoef_A = .25f;
	public float attackSpeedCoef_B = .015f;

	public float timePerTurn = 0;
	private float skillPlayTime = 3.6f;

	@SuppressWarnings("deprecation")
	public BattleParam(JsonObject param) {
		// A JSON null leaves every field at its initializer, so timePerTurn stays 0 on this path.
		if (param.isJsonNull()) {
			return;
		}

		this.baseAddPriority = GsonTools.getIntValue(param, "baseAddPriority", this.baseAddPriority);
		this.attachAddPriority = GsonTools.getIntValue(param, "attachAddPriority", this.attachAddPriority);
		this.cureHpRate = GsonTools.getIntValue(param, "cureHpRate", this.cureHpRate);

		this.maxAttackAP = GsonTools.getFloatValue(param, "maxAttackAP", this.maxAttackAP);
		// attackSpeedCoef has no default. The object must hold this array with at least two
		// numbers: the first goes to A and the second to B.
		JsonArray Coef = param.getAsJsonArray("attackSpeedCoef");
		this.attackSpeedCoef_A = Coef.get(0).getAsFloat();
		this.attackSpeedCoef_B = Coef.get(1).getAsFloat();

		this.critRate = GsonTools.getIntValue(param, "critRate", this.critRate);
		this.blockhurtRate = GsonTools.getIntValue(param, "blockhurtRate", this.blockhurtRate);

		this.critCoef = GsonTools.getIntValue(param, "critCoef", this.critCoef);
		// The block coefficient is read from the key blockCoef, not blockhurtCoef.
		this.blockhurtCoef = GsonTools.getIntValue(param, "blockCoef", this.blockhurtCoef);
		this.dodgeCoef = GsonTools.getIntValue(param, "dodgeCoef", this.dodgeCoef);

		// Falls back to 0.15 here, not to the field's initial 0.
		this.timePerTurn = GsonTools.getFloatValue(param, "timePerTurn", .15f);
		this.skillPlayTime = GsonTools.getFloatValue(param, "skillPlayTime", this.skillPlayTime);

		this.attackHurtRandRange = GsonTools.getIntValue(param, "attackHurtRandRange", this.attackHurtRandRange);

	}

	/**
	 * Linear in speed: with the defaults, speed 100 gives 0.25 * 100 + 0.015 = 25.015.
	 */
	public float GetAPPerTurnValueBySpeed(int speed) {
		return attackSpeedCoef_A * speed + attackSpeedCoef_B;
	}

	/**
	 * Returns suit / (suit + coef) in thousandths, truncated. For example, suit 500 with critCoef
	 * 500 gives 500, and with critCoef 0 any positive suit gives 1000. If both are 0 the quotient
	 * is NaN and the int cast yields 0. The two methods below use the same formula with their own
	 * coefficient.
	 */
	public int GetCastCritRate(int suitCrit) {
		return (int) (suitCrit * 1.0f / ((suitCrit + critCoef) * 1.0f) * PRECISION_FACTOR);
	}

	public int GetCastBlockHurtRate(int suitBlockhurt) {
		return (int) (suitBlockhurt * 1.0f / ((suitBlockhurt + blockhurtCoef) * 1.0f) * PRECISION_FACTOR);
	}

	public int GetCastDodgeRate(int suitDodge) {
		return (int) (suitDodge * 1.0f / ((suitDodge + dodgeCoef) * 1.0f) * PRECISION_FACTOR);
	}

	public float GetRate(int rate) {
		return rate / (float) PRECISION_FACTOR;
	}

	/**
	 * Damage is a defence-reduced, bonus-scaled base plus a flat attackHurtRandRange *
	 * attackFactor term, never below 1. Example: attack 200, defLogic 100, defCoef 300 gives
	 * lossFactor 750 and a base of 150. Bonuses of 100 and 0 scale it by 1.1 to 165. On a crit, *=
	 * multiplies by 1.5 and truncates back to int, giving 247. An attackFactor of 0.6 adds 3, for
	 * a total of 250.
	 */
	public int CalAttackLossHp(int attack, int defLogic, int defCoef, int dis_addPercent, int add_addPercent,
			boolean crit, boolean block, double attackFactor) {

		int point_lossFactor = (int) (attackHurtRandRange * attackFactor);

		int lossFactor = (int) (1000 * (1.0f - defLogic * 1.0f / (defLogic + defCoef)));
		int lossHp_base = (int) ((int) (attack * GetRate(lossFactor)) * GetRate(1000 + add_addPercent + dis_addPercent));
		if (crit) {
			lossHp_base *= GetRate(critRate);
		}
		if (block) {
			lossHp_base *= GetRate(blockhurtRate);
		}
		int lossHp = point_lossFactor + lossHp_base;

		if (lossHp <= 0) {
			lossHp = 1;
		}

		BJDebug.Log(" 普通攻击伤害:\n攻方物理总攻击力: " + attack + "\n守方物理防御力: " + defLogic + "\n守方物理受伤比: "
				+ lossFactor + "\n守方伤害加成: " + add_addPercent + "\n攻方伤害加成: " + dis_addPercent + "\n是否暴击: " + crit + "\n守方格挡: "
				+ block + "\n普通攻击伤害值: " + lossHp_base + "\n最终总伤害值: " + lossHp + "\n");

		return lossHp;
	}

	/**
	 * Uses the same defence formula as CalAttackLossHp but applies it to skillBaseLossHp +
	 * magicAT, with no crit, block or flat term. Example: base 100, magicAT 50 and magicDEF 0 give
	 * lossFactor 1000 and 150 before bonuses.
	 */
	public int CalMagicAttackLossHp(int skillBaseLossHp, int dis_addPercent, int add_addPercent, int magicAT,
			int magicDEF, int magicXiShu) {
		int lossFactor = (int) (1000 * (1.0f - magicDEF * 1.0f / (magicDEF + magicXiShu)));
		int lossHp_base = (int) ((int) ((skillBaseLossHp + magicAT) * GetRate(lossFactor))
				* GetRate(1000 + add_addPercent + dis_addPercent));
		int lossHp = 0;

		lossHp_base = lossHp_base <= 0 ? 1 : lossHp_base;
		lossHp = lossHp_base;

		BJDebug.Log("技能攻击伤害\n" + "技能基础伤害值: " + skillBaseLossHp + "\n守方魔法受伤比: " + lossFactor + "\n守方伤害加成: "
				+ add_addPercent + "\n攻方伤害加成: " + dis_addPercent + "\n攻方魔强: " + magicAT + "\n守方魔防: " + magicDEF
				+ "\n伤害血量: " + lossHp + "\n");

		return lossHp;
	}

	public int CalCuerAddHp(int add_factor, int skillBaseAddHp) {
		return add_factor + skillBaseAddHp;
	}

	/**
	 * Turns are rounded to the nearest whole, so 3.6/0.15 gives 24 although the float quotient is
	 * just under it. If timePerTurn is 0, the float quotient is infinite or NaN.
	 */
	public int GetSkillPlayTurns() {
		return Math.round(skillPlayTime / timePerTurn);
	}

	/**
	 * Inverse of GetSkillId for skill indexes 0 to 99: integer division turns 1203 into agent 12.
	 */
	public static int GetAgentId(int encodeDefenderId) {
		return encodeDefenderId / DEFEND_AGENT_ID_START;
	}

	/**
	 * Packs agent and index as agentId * 100 + skillIndex, so agent 12 with index 3 gives 1203.
	 */
	public static int GetSkillId(int agentId, int skillIndex) {
		return agentId * BattleParam.DEFEND_AGENT_ID_START + skillIndex;
	}
}
