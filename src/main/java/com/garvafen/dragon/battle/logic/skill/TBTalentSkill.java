/*
 * Passive talent that permanently raises one agent attribute, chosen by "valueType", and can place
 * a configured buff on its own agent. For the HP attribute, maximum HP rises by a per-thousand
 * rate. Every other attribute goes through the CHANGEVAR effect's rate change. DoCast returns
 * null, so a talent never yields an event.
 */
package com.garvafen.dragon.battle.logic.skill;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuff;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuffFactory;
import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.BuffType;
import com.garvafen.dragon.battle.logic.data.SkillEffectType;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillChangeVarEffect;
import com.garvafen.dragon.battle.logic.skilleffect.TBSkillEffectFactory;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;

public class TBTalentSkill extends TBLogicSkill {

	/**
	 * Attribute id from "valueType", default 0, fixed at construction; it picks the branch in
	 * DoCastImpl.
	 */
	protected int attributeType;
	public TBTalentSkill(TBLogicAgent agent, SkillInfo skillInfo) {
		super(agent, skillInfo);
		attributeType = GsonTools.getIntValue(skillInfo_.GetSkillValueData(), "valueType", 0);
	}

	//天赋技能直接执行，不必管技能冷却和施法次数
	public TBSkillEvent DoCast()
    {
        TBSkillEvent skillEvent = DoCastImpl();
        MountBuff();

        BJDebug.Log("天赋技能 agent: " + agent_.GetAgentName()
                            + "\n" + "skill: " + skillInfo_.GetName()
                          + "\n" + "cast id: " + agent_.GetId() + "\n");
        
        // 天赋技能不会生成skillEvent
        return null;
    }
	
	protected TBSkillEvent DoCastImpl()
	{
		int valueItem = GsonTools.getIntValue(skillInfo_.GetSkillValueData(), "value", -1);
		// -1 is the default for a missing "value", so an unconfigured talent changes nothing.
		if(valueItem == -1)
		{
			return null;
		}
		
	    switch (attributeType)
	    {
	        // 最大血量单独处理
	        case AgentAttributeType.HP:
	        	HandlerExtendHpMax(valueItem);
	        	break;
	        default:
	        	HandlerAgentVar(valueItem);
	        	break;
	    }
    	return null;
	}
	
	protected void HandlerExtendHpMax(int valueItem)
    {
        int hppercent = valueItem;
        int valueOldAttr = agent_.GetAttributeByType(attributeType, false);
        // 比例需要除以1000, 精度可以到3位.
        float curPercent = 1.0f + hppercent * 1.0f / 1000;
        // For example, a value of 200 and an old attribute of 5000 give 1.2 * 5000 = 6000;
        // ExtendHpMax receives this whole scaled value, not just the 1000 increase.
        int valueExtendHp = (int)(curPercent * valueOldAttr);

        agent_.GetInfo().ExtendHpMax(valueExtendHp);
    }
	
	protected void HandlerAgentVar(int valueItem)
	{
	    TBSkillChangeVarEffect skillEffect = (TBSkillChangeVarEffect) TBSkillEffectFactory.GetInstance().GetSkillEffect(SkillEffectType.CHANGEVAR);
	    if (skillEffect != null)
	    {
	        skillEffect.isMagic = skillInfo_.IsMagic();
	        // Passes the raw value and the attribute id unchanged; the effect decides how to apply
	        // them.
	        skillEffect.ChangeVarEffectByRate(agent_, valueItem, attributeType);
	    }
	}
	
	protected void MountBuff()
	{
	    // Unlike the base MountBuff, there is no chance roll and the target is always the owning
	    // agent; any buff type other than NONE is mounted.
	    if (skillInfo_.GetBuffType() != BuffType.NONE)
	    {
	        // 这里还是需要创建新的buff对象.
	        TBLogicBuff mountBuff = TBLogicBuffFactory.GetInstance().CreateBuff(this);
	        agent_.MountBuff(mountBuff);
	    }
	}

}
