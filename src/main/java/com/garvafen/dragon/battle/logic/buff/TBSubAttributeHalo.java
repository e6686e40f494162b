/*
 * Halo that grants its value to agents whose attack flag differs from its own, plus a configured
 * extra when such an agent carries a buff of a configured category; both settings come from the
 * skill's buff data.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.BuffCategory;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.GsonTools;

public class TBSubAttributeHalo extends TBHalo {
	protected int filterBuffCategory_;

	protected int extraValue_ = 0;

	public TBSubAttributeHalo(TBLogicSkill logicSkill) {
		super(logicSkill);
		// Missing "category" or "extraData" keys default to 0.
		filterBuffCategory_ = GsonTools.getIntValue(
				skillInfo_.GetBuffData(), "category", 0);
		extraValue_ = GsonTools.getIntValue(
				skillInfo_.GetBuffData(), "extraData", 0);
	}

	@Override
	public int HandlerAgent(TBLogicAgent logicAgent) {
		int addValue = 0;
		// Agents whose IsAttack equals mIsAttack get 0. Example: value_ 50 and extraValue_ 20 give
		// 70 for an agent holding the filtered category, and 50 otherwise.
		if (logicAgent.IsAttack() != mIsAttack) {
			addValue = value_;
			if (BuffCategory.NONE != filterBuffCategory_
					&& logicAgent.HasBuffCategory(filterBuffCategory_)) {
				addValue += extraValue_;
			}
		}
		return addValue;
	}

}
