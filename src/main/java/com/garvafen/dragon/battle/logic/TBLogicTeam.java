/*
 * Builds one side of a battle from JSON and keeps its members and the team-skill cooldown they
 * share. Agents are created in list order with ids counted from the start grid and registered with
 * the battle. The cooldown is stored as the absolute turn when the team skill is ready, and
 * GotoNextBattle carries it across battles. GetCanCastSkills and the two filters narrow the team's
 * ready skills by situational priority and then by caster speed.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.SkillID;
import com.garvafen.dragon.battle.logic.data.SkillType;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill.TBSkillStatue;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class TBLogicTeam {

	public class TeamInfoKey {
		public static final String TEAM_SKILL_CD = "teamSkillCD";
		public static final String MEMBERS = "members";
		public static final String ATTACKS = "attacks";
		public static final String DEFENDS = "defends";
	}

	private boolean isAttack_;
	private int teamSkillCD_;
	private int curTeamSkillCD_;

	private List<TBLogicAgent> members_ = new ArrayList<>();
	private TBLogicBattle battle_;
	
	public TBLogicTeam(TBLogicBattle battle, int startGird, JsonObject teamValueData) {
		battle_ = battle;
		// The side comes from the start grid alone: anything below the defend id start is the
		// attack team.
		isAttack_ = (startGird < BattleParam.DEFEND_AGENT_ID_START);

		// convert seconds to turn
		teamSkillCD_ = (int)(teamValueData.get(TeamInfoKey.TEAM_SKILL_CD).getAsInt() 
										* (1.0f / TBBattleContext.GetInstance().GetBattleParam().timePerTurn));
		// The ready turn starts equal to the cooldown, so the team skill stays unavailable until
		// that many turns pass. For example, 10 seconds at a time per turn of 2 gives 5 turns,
		// rounded down.
		curTeamSkillCD_ = teamSkillCD_;

		JsonArray agentValueDatas = GsonTools.getJsonArray(teamValueData, 
							TeamInfoKey.MEMBERS);
		for (int i = 0; i < agentValueDatas.size(); i++) {
			JsonObject agentInfo = agentValueDatas.get(i).getAsJsonObject();
			TBLogicAgent logicAgent = null;
			// Members are heroes unless isHero is explicitly 0.
			if (GsonTools.getIntValue(agentInfo, "isHero", 1) == 0) {
				logicAgent = new TBLogicAgent(battle_, startGird + i, agentInfo);
			} else {
				logicAgent = new TBLogicHeroAgent(battle_, startGird + i, agentInfo);
			}
			members_.add(logicAgent);
			battle_.PutAgent(startGird + i, logicAgent);
		}
	}

	public void GotoNextBattle(TBLogicBattle battle) {
		// Must run while battle_ is still the earlier battle, because the remaining turns are
		// measured against its turn count. The new battle counts from 0, so that remainder becomes
		// the ready turn there. Agents keep their ids when re-registered.
		curTeamSkillCD_ = GetRemainSkillCDTurn();
		BJDebug.Log("skillCD is " + curTeamSkillCD_);
		battle_ = battle;
		for (TBLogicAgent agent : members_) {
			agent.ResetAgentWithNextBattle(battle_);
			battle_.PutAgent(agent.GetId(), agent);
			BJDebug.Log("ret " + curTeamSkillCD_ + "---" + agent.GetInfo().GetName());
		}
	}

	public List<TBLogicAgent> GetMembers() {
		return members_;
	}

	public List<TBLogicSkill> GetCanCastSkills() {
		List<TBLogicSkill>  ret = new ArrayList<>();
		// Nothing is offered while the team cooldown runs.
		if (!IsAvailable()) {
			return ret;
		}
		for (TBLogicAgent agent : members_) {
			if (!agent.CanSkillTrigger()) continue;

			TBLogicSkill skill = agent.GetMainSkill();
			if (skill != null) {
				if (skill.IsAvailable() && 
					skill.GetTriggerState() == TBSkillStatue.CASTRIGHTNOW) {
					ret.add(skill);
				}
			} else {
				BJDebug.LogCR("error: should config mail skill");
			}

			// Suit skills are offered only by heroes not yet in suit form.
			if (agent.IsHero()) {
				TBLogicHeroAgent hero = (TBLogicHeroAgent)agent;
				if (hero != null && !hero.IsSuited()) {
					skill = hero.GetSuitSkill();
					if (skill != null && skill.IsAvailable() 
					&& skill.GetTriggerState() == TBSkillStatue.CASTRIGHTNOW) {
						ret.add(skill);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Keeps every skill tied at the highest priority; for example, priorities 3, 5, 5 return the
	 * two 5s. The running best starts at 0, so skills below 0 are never kept. A null or empty
	 * input returns null rather than an empty list.
	 */
	public List<TBLogicSkill> FilterSKillsWithPriority(List<TBLogicSkill> skills) {
		if (skills == null || skills.size() == 0) {
			return null;
		}
		List<TBLogicSkill> ret = new ArrayList<>();
		int hight_pri = 0;
		int cur_pri = 0;

		int deadTeamNum = GetDeadTeamMateCount();
		int lessHpAgentNum = GetLessHpCount();
		int mountDebuffAgentNum = GetMountDebuffAgentCount();

		for (TBLogicSkill skill : skills) {
			cur_pri = GetSkillPriority(skill, deadTeamNum, lessHpAgentNum,
		 				mountDebuffAgentNum);
			if (hight_pri < cur_pri) {
				ret.clear();
				hight_pri = cur_pri;
				ret.add(skill);
			} else if (hight_pri == cur_pri) {
				ret.add(skill);
			}
		}
		if (hight_pri < 0) {
			ret.clear();
		}
		return ret;
	}

	/**
	 * Same tie-keeping pick, but by the caster's current attack speed. Speeds below 0 are never
	 * kept.
	 */
	public List<TBLogicSkill> FilterSKillsWithSpeed(List<TBLogicSkill> skills) {
		if (skills == null || skills.size() == 0) {
			return null;
		}
		List<TBLogicSkill> ret = new ArrayList<>();
		float hight_speed = 0;
		float cur_speed = 0;

		for (TBLogicSkill skill : skills) {
			cur_speed = skill.GetAgent().GetCurrentAttackSpeed();
			if (hight_speed < cur_speed) {
				ret.clear();
				hight_speed = cur_speed;
				ret.add(skill);
			} else if (hight_speed == cur_speed) {
				ret.add(skill);
			}
		}
		return ret;
	}

	/**
	 * Adds a situational bonus to the configured priority. Cure skills count living low-HP allies,
	 * baptism counts living debuffed allies and revive counts dead allies. The combined
	 * cure-and-baptism special tries low HP first and falls back to debuffs only if that gives no
	 * bonus. Other types keep the base value.
	 */
	public  int GetSkillPriority(TBLogicSkill skill, int deadTeamNum, 
				int lessHpAgentNum, int mountDebuffAgentNum) {
		int basePriority = skill.GetSkillInfo().GetSkillPriority();
		int addPriority = 0;
		
		switch (skill.GetSkillInfo().GetSkillType()) {
			case SkillType.CURE:
				addPriority = GetAddSkillPriority(skill.GetSkillInfo().GetTargetNum(), 
							lessHpAgentNum);
				basePriority += addPriority;
				break;
			case SkillType.BAPTISM:
				addPriority = GetAddSkillPriority(skill.GetSkillInfo().GetTargetNum(), 
							mountDebuffAgentNum);
				basePriority += addPriority;
				break;
			case SkillType.REVIVE:
				addPriority = GetAddSkillPriority(skill.GetSkillInfo().GetTargetNum(), 
							deadTeamNum);
				basePriority += addPriority;
				break;
			case SkillType.SPECIAL:
				int id = skill.GetSkillInfo().GetId();
				if (id == SkillID.BAPTISMANDCURE) {
					addPriority = GetAddSkillPriority(
						skill.GetSkillInfo().GetTargetNum(), lessHpAgentNum);
					if (addPriority == 0) {
						addPriority = GetAddSkillPriority(
							skill.GetSkillInfo().GetTargetNum(), mountDebuffAgentNum);
					}
					basePriority += addPriority;
				}
				break;
		}
		return basePriority;
	}

	/**
	 * No match gives 0; otherwise the result is baseAddPriority, plus attachAddPriority when a
	 * single-target skill has exactly one match. Example: a single-target cure with one low-HP
	 * ally gets both bonuses, but with two it gets only the base.
	 */
	protected int GetAddSkillPriority(int targetNum, int matchAgentNum) {
		if (matchAgentNum <= 0) return 0;

		BattleParam param = TBBattleContext.GetInstance().GetBattleParam();
		int priority = param.baseAddPriority;

		if (targetNum == 1 && matchAgentNum == 1) {
			priority += param.attachAddPriority;	
		}

		return priority;
	}

	protected int GetDeadTeamMateCount() {
		int num = 0;
		for (TBLogicAgent agent : members_) {
			if (agent.IsDead()) {
				num++;
			}
		}
		return num;
	}

	protected int GetLessHpCount() {
		int num = 0;
		for (TBLogicAgent agent : members_) {
			if (!agent.IsDead() && agent.IsLessCureHp()) {
				num++;
			}
		}
		return num;
	}

	protected int GetMountDebuffAgentCount() {
		int num = 0;
		for (TBLogicAgent agent : members_) {
			if (!agent.IsDead() && agent.HasDebuff()) {
				num++;
			}
		}
		return num;
	}

	public void DoCastSkill() {
		// Stores the absolute turn when the skill is next ready.
		curTeamSkillCD_ = battle_.GetTurn() + teamSkillCD_;
	}

	public boolean IsAvailable() {
		return battle_.GetTurn() >= curTeamSkillCD_;
	}

	public int GetTeamSkillCD() {
		return teamSkillCD_;
	}

	/**
	 * Never negative.
	 */
	public int GetRemainSkillCDTurn() {
		int now = battle_.GetTurn();
		int remian = curTeamSkillCD_ - now;
		return remian <= 0 ? 0 : remian;
	}

	public boolean IsAttack() {
		return isAttack_;
	}

	/**
	 * Remaining HP of each member, in member order.
	 */
	public List<Integer> GetTeamHps() {
		List<Integer> ret = new ArrayList<>();
		for (TBLogicAgent agent : members_) {
			ret.add(agent.GetRemainHp());
		}
		return ret;
	}
}
