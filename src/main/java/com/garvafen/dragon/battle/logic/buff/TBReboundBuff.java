/*
 * Splits damage taken by the agent carrying this buff: a share set by ConverseRate of the buff
 * value is passed to logicAgent.OnDirectHurt with the mounted agent, and the rest goes to the
 * skill event and is returned.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;

public class TBReboundBuff extends TBLogicBuff
{

	public TBReboundBuff(TBLogicSkill logicSkill)
	{
		super(logicSkill);
	}

	// 返回HP的delta
	public int HandlerReboundBuff(TBLogicAgent logicAgent, int hurtHp,
			TBSkillEvent skillevent)
	{
		// Example: hurtHp 100 with ConverseRate giving 0.3 rebounds 30 and leaves 70, so the event
		// offset becomes -70; the cast truncates, and the clamp keeps the rest at 0 if the rate
		// exceeds 1.
		int reboundHurtHp = 0;
		int finaleHp = 0;

		reboundHurtHp = (int) (hurtHp * ConverseRate(value_));
		finaleHp = hurtHp - reboundHurtHp;
		finaleHp = finaleHp >= 0 ? finaleHp : 0;
		skillevent.SetHpOffset(-1 * finaleHp);

		logicAgent.OnDirectHurt(mountAgent_, reboundHurtHp);
		return finaleHp;
	}

	/**
	 * Keeps the stronger buff: a positive value yields only to a larger one, a negative value only
	 * to a smaller one.
	 */
	@Override
	public void MergeBuff(TBLogicBuff buff)
	{
		Boolean posValue = value_ >= 0;
		if ((buff.GetValue() > value_ && posValue)
				|| (buff.GetValue() < value_ && !posValue))
		{
			value_ = buff.GetValue();
			lifeTurn_ = buff.GetLifeTurns();
			SendMerge();
		}
		else if (buff.GetValue() == value_)
		{
			super.MergeBuff(buff);
		}
	}

}
