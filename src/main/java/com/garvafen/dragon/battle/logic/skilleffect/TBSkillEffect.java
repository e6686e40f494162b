/*
 * Turns an attack or skill into hurt on a target and records it on a TBSkillEvent.
 * HandlerSkillEffect defaults to the normal-attack path, which rolls dodge, then crit and block,
 * and feeds them into the physical damage formula. The skill-attack paths skip those rolls and use
 * the magic damage formula. Random rolls come from the battle's action player, and formulas and
 * rates come from the shared battle context.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.TBActionPlayer;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillEffect {

	/**
	 * When true, skill damage and cures use the caster's magic attack; when false, 0 is passed in
	 * its place.
	 */
	public boolean isMagic = true;
	public TBSkillEffect(){}
	
	public TBSkillEvent HandlerSkillEffect(TBLogicAgent agent, TBLogicAgent target,
			JsonObject skillEffectEx,TBSkillEvent skillEvent) {
		return HandlerNormalAttakSkillEffect(agent, target,skillEffectEx, skillEvent);
	}

	/**
	 * 经过闪避，暴击，格挡处理后最终的和生命相关的属性
	 */
	protected TBSkillEvent HandlerNormalAttakSkillEffect(TBLogicAgent agent, TBLogicAgent target, JsonObject skillEffectEx,TBSkillEvent skillEvent) {
		// These ints are used only for the debug log; the event gets the boolean flags.
		int isDodge = 0;
		int isCrit = 0;
		int isBlockHurt = 0;
		
		int hurt = 0;
		// A target immune to all hurt or to normal-attack hurt takes 0 with no rolls made, but the
		// event and both hurt callbacks still run.
		if(!target.IsImmuneHurt() && !target.IsImmuneNormalAttackHurt()){
			int skillRate = 1000;
			// With no effect JSON, or no value key in it, the rate stays 1000.
			if(skillEffectEx != null)
				skillRate = GsonTools.getIntValue(skillEffectEx, "value", 1000);
			TBActionPlayer targetPlayer = agent.GetBattle().GetActionPlayer();
			// A dodge skips the crit and block rolls and leaves hurt at 0; otherwise crit and
			// block are each rolled, in that order, each drawing one random value.
			if(IsDodge(target.GetInfo().GetDodge(),targetPlayer)){
				isDodge = 1;
				skillEvent.SetDodge(true);
			}else{
				if(IsCrit(agent.GetInfo().GetCrit(),targetPlayer)){
					isCrit = 1;
					skillEvent.SetCrit(true);
				}
				if(IsBlockHurt(target.GetInfo().GetBlockHurt(),targetPlayer)){
					isBlockHurt = 1;
					skillEvent.SetBlockHurt(true);
				}
				
				hurt = NormalAttack(agent, target, skillRate,
						isCrit==1,isBlockHurt == 1);
			}
		}
		skillEvent.SetTarget(target.GetId());
		skillEvent.SetHurt(hurt);
		skillEvent.SetHpOffset(-hurt);
		
		// The caster's callback runs before the target's settle callback, and both get the same
		// event.
		agent.OnCastHurt(target, hurt, skillEvent);
		target.OnSettleHurt(agent, hurt, skillEvent);
		
		BJDebug.Log( "normat attack------- \n"
				+" cast: "+agent.GetAgentName() + "\n"
				+" cast id: "+agent.GetId() +"\n"
				+" target name: "+target.GetAgentName() +"\n"
				+" taraget id: "+target.GetId()+"\n"
				+" hurt: "+skillEvent.GetHurt()+"\n"
				+" really chang hp: "+skillEvent.GetHpOffset()+"\n"
				+" crit "+isCrit				   +"\n"
				+" blockhurt "+isBlockHurt   +"\n"
				+" dodge "	+isDodge		   +"\n");
		return skillEvent;
	}

	/**
	 * Passes a null JSON, so the rate falls back to 1000.
	 */
	protected TBSkillEvent HandlerNormalAttakSkillEffect(TBLogicAgent agent, TBLogicAgent target,
			TBSkillEvent skillEvent) {
		
		return HandlerNormalAttakSkillEffect(agent, target,null,skillEvent);
	}

	/**
	 * Only full hurt immunity blocks this path, not normal-attack immunity. valueType names the
	 * caster attribute that value scales.
	 */
	protected TBSkillEvent HandlerSkillAttackOneEffect(TBLogicAgent agent, TBLogicAgent target,
			int value,TBSkillEvent skillEvent,int valueType) {
		int hurt = 0;
		if(!target.IsImmuneHurt()){
			hurt = SkillAttack(value,agent, target,valueType,isMagic);
		}
		skillEvent = WrapHurtJsonValue(agent, target, hurt,skillEvent);
		return skillEvent;
	}

	protected TBSkillEvent HandlerSkillAttackOneEffect(TBLogicAgent agent, TBLogicAgent target,
			int value,TBSkillEvent skillEvent) {
		// Scales the caster's attack attribute.
		return HandlerSkillAttackOneEffect(agent,target,value,skillEvent,AgentAttributeType.ATTACK);
	}

	/**
	 * Uses value directly as the damage base.
	 */
	protected TBSkillEvent HandlerSkillAttackTwoEffect(TBLogicAgent agent, TBLogicAgent target,
			int value,TBSkillEvent skillEvent) {
		int hurt = 0;
		if(!target.IsImmuneHurt()){
			hurt = SkillAttack(value,agent, target,isMagic);
		}
		skillEvent = WrapHurtJsonValue(agent, target, hurt,skillEvent);
		return skillEvent;
	}
	
	/**
	 * Only the target's settle callback runs here; the caster's OnCastHurt is not called on the
	 * skill paths.
	 */
	protected TBSkillEvent WrapHurtJsonValue(TBLogicAgent agent, TBLogicAgent target, int hurt,
			TBSkillEvent skillEvent) {
		skillEvent.SetTarget(target.GetId());
		skillEvent.SetHurt(hurt);
		skillEvent.SetHpOffset(-hurt);
		
		target.OnSettleHurt(agent, hurt, skillEvent);
		
		BJDebug.Log( " normat skill cast: "+agent.GetAgentName() + "\n"
				+" cast id: "+agent.GetId() +"\n"
				+" taraget: "+target.GetAgentName() +"\n"
				+" taraget id: "+target.GetId()+"\n"
				+" hurt: "+skillEvent.GetHurt()+"\n"
				+" really chang hp: "+skillEvent.GetHpOffset()+"\n");
		return skillEvent;
	}

	protected int NormalAttack(TBLogicAgent agent, TBLogicAgent target,
			int percentRate, boolean isCrit, boolean isBlockHurt) {
		
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		TBActionPlayer actionPlayer = agent.GetBattle().GetActionPlayer();
		// The caster's attack is scaled by the rate, then truncated to an int.
		int attackCd = (int)(agent.GetAttack() * battleParam.GetRate(percentRate));
		int armor = target.GetArmor();
		int pDamCoef = target.GetPhysicalADamageCoef();
		int castHurtRate = agent.GetCastHurtRate(target);
		int hurtRate = target.GetHurtRate();
		
		int attackHurt = battleParam.CalAttackLossHp( attackCd,
				armor,
				pDamCoef,
				castHurtRate, 
				hurtRate, isCrit, isBlockHurt,actionPlayer.GetRandValue());
		return attackHurt;
	}
	
	protected int SkillAttack(int percentRate, TBLogicAgent agent, TBLogicAgent target, boolean isMagic) {
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		// The incoming number is passed unchanged as the damage base.
		int attackCd = percentRate;
		int castHurtRate = agent.GetCastHurtRate(target);
		int hurtRate = target.GetHurtRate();
		int magic = isMagic ? agent.GetMagicAttack() : 0;
		int mArmor = target.GetMagicArmor();
		int mDamageCoef = target.GetMagicADamageCoef();
		
		int attackHurt = battleParam.CalMagicAttackLossHp(attackCd, castHurtRate, hurtRate, magic, mArmor, mDamageCoef);
		
		return attackHurt;
	}
	protected int SkillAttack(int rate, TBLogicAgent agent, TBLogicAgent target, int attributeType, boolean isMagic) {
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		// If GetRate returns 1.5, a caster attribute of 500 gives a base of 750, which then goes
		// through the fixed-base overload.
		int attackCd = (int)(agent.GetAttributeByType(attributeType,false) * battleParam.GetRate(rate));
		return SkillAttack(attackCd,agent,target,isMagic);
	}
	
	public int GetChangeAttributeValue(TBLogicAgent target, int baseValue, int rate, int attributeType){
		BattleParam battleParam = TBBattleContext.GetInstance().GetBattleParam();
		// Returns baseValue plus the rate's share of the target's attribute, truncated to an int.
		return (int)(battleParam.GetRate(rate) * target.GetAttributeByType(attributeType,false) + baseValue);
	}
	
	protected boolean IsDodge(int dodgeCd,TBActionPlayer targetPlayer) {
		int dodgePercent = (int)(targetPlayer.GetRandValue() * 1.0 * 1000);
		// A roll below the chance succeeds, and a chance of 1000 or more always succeeds, though a
		// random value is still drawn first.
		if(dodgePercent < dodgeCd || dodgeCd >= 1000){
			return true;
		}
		return false;
	}

	protected boolean IsCrit(int critCd, TBActionPlayer targetPlayer) {
		// Same rule as IsDodge, applied to the caster's crit chance.
		int critPercent = (int)(targetPlayer.GetRandValue() * 1.0 * 1000);
		
		if(critPercent < critCd || critCd >= 1000){
			return true;
		}
		return false;
	}

	protected boolean IsBlockHurt(int blockHurtCd, TBActionPlayer targetPlayer) {
		// Same rule as IsDodge, applied to the target's block chance.
		int blockhurtPercent = (int)(targetPlayer.GetRandValue() * 1.0 * 1000);
		if(blockhurtPercent < blockHurtCd || blockHurtCd >= 1000 ){
			return true;
		}
		return false;
	}
}
