/*
 * Hero agent that can switch between its normal form and a suit form built from its suit skill.
 * The constructor clones the agent and gives the clone attributes from the suit skill's extra data
 * and its own skill set. Convert swaps realAgent_ between the two forms and carries the HP share
 * across, and GetRemainHp reports suited HP in terms of the normal form's max HP.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.data.AgentInfo;
import com.garvafen.dragon.battle.logic.data.SkillID;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill.TBSkillStatue;
import com.garvafen.dragon.battle.logic.skill.TBSuitSkill;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.google.gson.JsonObject;

public class TBLogicHeroAgent extends TBLogicAgent {
    public static final String SUIT_DATA = "suitData";

    protected TBLogicAgent suitAgent_ = null;
    protected TBSuitSkill suitSkill_ = null;
    protected boolean hasSuitSkill_ = false;

    public TBLogicHeroAgent(TBLogicBattle battle, int startPos, JsonObject info) {
        super(battle, startPos, info);
        SkillInfo suitSkillInfo = info_.GetSuitSkill();
        if (suitSkillInfo != null) {
            hasSuitSkill_ = true;
            suitAgent_ = this.Clone();
            JsonObject valueData = suitSkillInfo.GetSkillValueData()
                .getAsJsonObject("extraData");
            AgentInfo suitInfo = AgentInfo.CreateAttributeAgent(info,
                        valueData.getAsJsonObject(SUIT_DATA));
            suitAgent_.SetInfo(suitInfo);
            suitSkill_ = new TBSuitSkill(this, suitSkillInfo);

            // reset new suit agent`s skill
            suitAgent_.InitLogicSkill(info_.GetSuitNormalSkill(),
                info_.GetSuitSkillMap(), this);
        }
    }

    @Override
    public void DoCastSkill(int skillId) {
        if (!CanSkillTrigger()) {
            BJDebug.Log("agent can't cast skill", "error");
            return;
        }

        // Both bounds are exclusive. A suit cast also starts the team's skill cooldown.
        if (skillId > SkillID.SUIT_START && skillId < SkillID.SUIT_END) {
            if (suitSkill_.GetTriggerState() == TBSkillStatue.CASTRIGHTNOW) {
                suitSkill_.DoCast();
                GetTeam().DoCastSkill();
            } else {
                BJDebug.Log("suit skill can't cast ");
            }
        } else {
            super.DoCastSkill(skillId);
        }
    }

    public boolean IsSuited() {
        return realAgent_ == suitAgent_; 
    }

    public TBLogicSkill GetSuitSkill() {
        return suitSkill_;
    }

    protected int GetHpPercent() {
        int hp = realAgent_.GetInfo().GetHp();
        int maxHp = realAgent_.GetInfo().GetMaxHp();
        // HP in per-mille of max, truncated: 450 of 1000 gives 450.
        return (int)(hp * 1.0f / (maxHp * 1.0f) * 1000);
    }

    @Override
    public int GetRemainHp() {
        int hp = super.GetRemainHp();
        if (IsSuited() && hp > 0) {
            int hpPercent = GetHpPercent();
            int maxHp = info_.GetMaxHp();
            if (hpPercent != 0) {
                // Example: a suited form at 500 per-mille with a hero max HP of 2000 reports 1000.
                // A living hero never reports below 1.
                hp = (int)(maxHp * hpPercent * 1.0f/ 1000);
            }
            hp = hp > 0 ? hp : 1;
        } 
        return hp;
    }

    public void Convert() {
        BJDebug.Log(GetInfo().toString());
        int hpPercent = 0;
        int hp = 0;
        // At 0 HP the form still swaps, but the new form's HP is set to 0 instead of being scaled.
        if (GetInfo().GetHp() <= 0) {
            realAgent_ = (realAgent_ ==  this ? suitAgent_ : this);
            GetInfo().SetHp(0);
        } else {
            // The share is read before the swap and applied to the new form's max HP. For example,
            // 250 per-mille into a 4000 max gives 1000, and a share that truncates to 0 still
            // leaves 1 HP.
            hpPercent = GetHpPercent();

            realAgent_ = (realAgent_ ==  this ? suitAgent_ : this);
            AgentInfo info = GetInfo();

            int maxHp = info.GetMaxHp();
            if (hpPercent != 0) {
                hp = (int)(maxHp * hpPercent * 1.0f/ 1000);
            }
            hp = hp > 0 ? hp : 1;
            info.SetHp(hp);
            BJDebug.Log("<color=yellow> " + GetInfo().toString() + " </color>");
        }
    }
}
