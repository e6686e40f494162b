/*
 * Runs a chain of battles described by JSON and reduces them to one result JSON. The static entry
 * builds a manager, which fills the shared TBBattleContext singleton and seeds the random
 * generator. battle() then loops: it creates each next battle from the last result, runs it and
 * merges its action player into the context. The finally block releases the context even when a
 * battle throws.
 */
package com.garvafen.dragon.battle.service;

import com.garvafen.dragon.battle.logic.TBDLogicBattleWrap;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.ai.TBAIBattleHandlerFactory;
import com.garvafen.dragon.battle.logic.ai.TBAIHandler;
import com.garvafen.dragon.battle.logic.data.BattleResult;
import com.garvafen.dragon.battle.logic.data.TBActionPlayer;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBBattleRandGenerator;
import com.garvafen.dragon.battle.logic.data.TBBattleResult;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BattleManager {

	/**
	 * When isBattleOnServer is true, an AI factory supplies each battle's strategy; when false,
	 * the log stored for each battle index is replayed.
	 */
	public static JsonObject battle(JsonObject root, boolean isBattleOnServer) {
		BattleManager manager = new BattleManager(root, isBattleOnServer);
		try {
			return manager.battle().toJson();
		} finally {
			manager.releaseManager();
		}
	}

	private boolean isBattleOnServer = false; // 在服务器端计算AI
	private BattleManager(JsonObject root,boolean isBattleOnServer) {
		context = TBBattleContext.GetInstance();
		context.Create(root);

	    // Seeding has to come after Create, because both seeds are read from the context it just
	    // filled.
	    TBBattleRandGenerator.CreateInstance(context.GetBattleSeed(), context.GetBattleAISeed());
		allBattle = new TBDLogicBattleWrap();
		this.isBattleOnServer = isBattleOnServer;
	}

	private void releaseManager() {
		TBBattleContext.ReleaseContext();
	}

	private int lastResult = TBBattleResult.NONE; // 上次战斗的结果
	private int curBattleCount = -1; // 当前战斗的场次
	private TBDLogicBattleWrap allBattle = null; // 所有战斗操作集合
	private TBBattleContext context = null; //战斗上下文操作类
	private TBLogicBattle battle = null; // 当前战斗操作类

	private BattleResult battle() {

		// Each pass stores its result in lastResult, which the next HasNextBattle and
		// CreateNextBattle calls use to decide whether and what to fight next.
		while (allBattle.HasNextBattle(lastResult)) {
			BJDebug.Log("battle stard ---------", "battle");

			// 根据上次战斗结果，生成下次战斗
			InitNextBattle(lastResult);
			// 开始战斗
			battle.DoLogic();

			// 将当前的战斗信息合并到最终操作，方便最后给前台
			TBActionPlayer player = battle.GetActionPlayer();
			context.AddActionPlayer(player);

			// 获取战斗结果
			lastResult = battle.GetBattleResult();
			BJDebug.Log("battle end ---------" + (lastResult == TBBattleResult.WIN) + "", "battle");
		}

		BattleResult result = new BattleResult();
		result.setBattleId(context.GetBattleId());
		// 结果为 2 表示进攻方获胜
		result.setIsWin(battle.GetBattleResult() == TBBattleResult.WIN ? 1 : 0);
		if (battle.GetBattleResult() == TBBattleResult.WIN) {
			result.setWinLastTeamIndex(allBattle.GetAttackTeamIndex());;
			result.setWinLastTeamHpRemain(battle.GetAttackTeam().GetTeamHps());;
		} else {
			result.setWinLastTeamIndex(allBattle.GetDefendTeamIndex());;
			result.setWinLastTeamHpRemain(battle.GetDefendTeam().GetTeamHps());
		}
		result.setOpRecord(context.GetAllSkillLogs());
		BJDebug.Log("-----end----", "battle");
		return result;
	}

	/**
	 * 初始化下一场战斗，如果是本地播放完服务器,则需要关键AI数据
	 */
	private void InitNextBattle(int index) {
		// curBattleCount starts at -1, so the first battle gets index 0, the same index used to
		// look up its log below.
		curBattleCount++;
		context.SetCurBattleIndex(curBattleCount);
		battle = allBattle.CreateNextBattle(lastResult);

		JsonArray datas = null;
		if (isBattleOnServer) {
			// 战斗在服务器执行的情况下，由AI工厂创建策略
			TBAIHandler handler = TBAIBattleHandlerFactory.GetInstance().Create(battle, context.GetBattleType());
			battle.AddStrategy(handler);
		} else {
			// 战斗在客户端执行的情况下，使用当前场次获取准备好的信息
			datas = context.GetBattleLog(curBattleCount);
			battle.AddStrategy(null);
		}

		// datas stays null on the server path, where the AI handler drives the battle instead of a
		// log.
		battle.InitLogs(datas);
	}

}
