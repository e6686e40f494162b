/*
 * Variant of the plain attack whose target search reads its count and search type from the value
 * data, so it can hit several enemies through TBNormalAttack's multi-target branch. These values
 * are re-read on every search, defaulting to one front enemy, and no filter step is applied.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.ai.TBFindTargetStrategy;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 按技能数据中配置的目标数和寻找类型查找目标的普通攻击
*/
public class TBTurnAttack extends TBNormalAttack {

	public TBTurnAttack(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
	}

    /**
     * 查找到的敌方数据
     * @return	返回的列表
     */
	protected List<TBLogicAgent> FindTargets()
    {
        JsonObject skillValueData = skillInfo_.GetSkillValueData();
        return FindEnemys(skillValueData);
    }
	
	protected List<TBLogicAgent> FindEnemys(JsonObject skilldata)
    {
         int targetNum = GsonTools.getIntValue(skilldata, "targetNum", 1);
         int findtargettype = GsonTools.getIntValue(skilldata, "findTargetType", FindTargetType.ENEMYFRONT);
         List<TBLogicAgent> enemys = TBFindTargetStrategy.GetInstance().FindSkillTargets(this.agent_, targetNum, findtargettype);
         return enemys;
    }

}
