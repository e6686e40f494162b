/*
 * Runs a turn-based fight between an attack team and a defend team until it is decided. DoLogic
 * starts every agent, then alternates the AI strategy and DoUpdate until IsFinish reports an end.
 * Each DoUpdate either plays a skill action recorded for the current turn or picks one agent to
 * make a normal attack. Agents are held in an id map for lookups and in a list in registration
 * order, and that list drives every per-agent pass. The turn count, the effect-casting pause and
 * the result code are read by others through the public getters.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.ai.TBAIHandler;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.TBActionPlayer;
import com.garvafen.dragon.battle.logic.data.TBBattleContext;
import com.garvafen.dragon.battle.logic.data.TBBattleResult;
import com.garvafen.dragon.battle.logic.data.TBSkillAction;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBLogicBattle  {
    /**
     * Set only by TakeResult; the time limit in IsFinish reports an end without setting it.
     */
    protected boolean isFinish_ = false;
    /**
     * While true, DoUpdate only advances turns, without AP gain, until curCD_ is reached, and
     * CanCastSkill refuses new skills.
     */
    protected boolean isEffectCasting_ = false;
    protected int turns_ = 0;
    /**
     * Absolute turn at which the effect-casting pause ends; 0 when no pause is running.
     */
    protected int curCD_ = 0;
    /**
     * Holds the combined WIN/LOSE flags from TakeResult, or LOSE when IsFinish hits the time
     * limit.
     */
    protected int battleRet_ = TBBattleResult.NONE;

    protected TBBattleContext context_;
    protected TBActionPlayer actionPlayer_;
    protected BattleParam battleParam_;
    protected TBAIHandler aiHandler;
    protected TBLogicTeam attackTeam_;
    protected TBLogicTeam defendTeam_;
    protected TBAllHaloManager allHaloManager_ = new TBAllHaloManager();
    /**
     * Agents by grid id; attack agents start at 0 and defend agents at
     * BattleParam.DEFEND_AGENT_ID_START.
     */
    protected Map<Integer, TBLogicAgent> agents_ = new HashMap<>();
    /**
     * Same agents in the order PutAgent received them. This order fixes the AP, buff, death and
     * readiness passes, and so which agent ChooseAttackAgent sees first.
     */
    protected List<TBLogicAgent> mSortAgents = new ArrayList<>();

    public TBLogicBattle() {
        context_ = TBBattleContext.GetInstance();
    }

    public void DoInitLogicBattle(JsonObject attackData, JsonObject defendData) {
        // Attack data is built first, so its agents come before the defend agents in mSortAgents.
        InitTeamWithTeamData(attackData, true);
        InitTeamWithTeamData(defendData, false);
        turns_ = 0;
    }

    /**
     * Starts a follow-up battle with a team carried over from an earlier one. When replacePos is
     * true the new data is built as the attack side from id 0 and the carried team becomes the
     * defender; otherwise the new data defends and the carried team attacks.
     */
    public void DoInitLogicBattle(JsonObject defendData, TBLogicTeam attackTeam,
                                  boolean replacePos) {
        InitTeamWithTeamData(defendData, replacePos);
        // GotoNextBattle turns the team-skill cooldown into turns left in the earlier battle and
        // re-registers the carried agents here under their existing ids. Since this battle counts
        // from turn 0, that remainder becomes the turn the team skill is ready again.
        attackTeam.GotoNextBattle(this);

        if (replacePos) {
            defendTeam_ = attackTeam;
        } else {
            attackTeam_ = attackTeam;
        }
        turns_= 0;
    }

    public void InitLogs(JsonArray logs) {
        // Must run before DoUpdate, DoAttack, CanCastSkill or RecordSkill, which all use the
        // action player.
        actionPlayer_ = new TBActionPlayer(logs);
    }

    private void InitTeamWithTeamData(JsonObject teamData, boolean isAttackTeam) {
        // Member ids are startPos plus the member's index in the team data.
        int startPos = isAttackTeam ? 0 : BattleParam.DEFEND_AGENT_ID_START;
        if (isAttackTeam) {
            attackTeam_ = new TBLogicTeam(this, startPos, teamData);
        } else {
            defendTeam_ = new TBLogicTeam(this, startPos, teamData);
        }
    }

    public void SetBattleParam(BattleParam param) {
        battleParam_ = param;
    }

    public void AddStrategy(TBAIHandler strategy) {
        aiHandler = strategy;
    }

    public void RemoveStrategy() {
        aiHandler = null;
    }

    /**
     * Needs battleParam_ set. Example: at turn 10 with 3 skill play turns, curCD_ becomes 13;
     * DoUpdate then idles at turns 10 to 13 and the pause ends with turns_ at 14.
     */
    public void AssignEffectCasting() {
        isEffectCasting_ = true;
        curCD_ = turns_ + battleParam_.GetSkillPlayTurns();
    }

    public void DoUpdate() {
        // During the pause no death handling or result check runs. The turn advances without AP,
        // including on the update that ends the pause.
        if (isEffectCasting_) {
            if (curCD_ <= turns_) {
                isEffectCasting_ = false;
                curCD_ = 0;
            }
            IncTurn(false);
            return;
        }

        // A skill action recorded for this turn replaces the normal attack for the whole turn;
        // AssignCast marks it as played.
        TBSkillAction action = actionPlayer_.GetAction(turns_);
        if (action != null) {
            int casterId = action.GetCastId();
            int skillId = action.GetSkillId();
            TBLogicAgent caster = GetAgent(casterId);
            caster.DoCastSkill(skillId);
            action.AssignCast();
            IncTurn(true);
        } else {
            DoAttack();
        }
        // Deaths from the skill or attack are settled before TakeResult checks whether either team
        // is wiped out.
        HandlerSettleDie();
        TakeResult();
    }

    /**
     * Picks one attacker for the turn. The turn advances and every living agent gains AP before
     * the choice. A blind or stunned winner loses its AP and is dropped so the next best can be
     * chosen, and each dropped agent still has its buffs settled.
     */
    public void DoAttack() {
        List<TBLogicAgent> readyAgents = GetAttackReadyAgents();

        IncTurn(true);
        // With no ready agent the turn passes with AP gain only; no buffs are settled or cleaned.
        if (readyAgents.size() == 0) {
            return;
        }

        TBLogicAgent maxAgent = null;
        List<TBLogicAgent> filterAgents = new ArrayList<>();
        // Ends when an agent able to act wins or the list runs out. In the latter case maxAgent is
        // null and only the dropped agents' buffs are settled.
        while (true) {
            maxAgent = ChooseAttackAgent(readyAgents);
            if (maxAgent == null) {
                break;
            }
            filterAgents.add(maxAgent);
            if (maxAgent.IsBlind() || maxAgent.IsStun()) {
                readyAgents.remove(maxAgent);
                maxAgent.ResetAP();
            } else {
                break;
            }
        }

        // If settling buffs kills any of the picked agents, not only the attacker, the attack is
        // cancelled for this turn.
        boolean isSettledBuffDie = TriggerSettleBuff(filterAgents);
        HandlerSettleDie();

        if (!isSettledBuffDie) {
            if (maxAgent != null && !maxAgent.IsDead()) {
                BJDebug.Log("agent: " + maxAgent.GetInfo().GetName() +
                    " cast attack at: " + turns_);

                // HandlerSettleDie runs after each step. A death from pre-attack effects stops the
                // attack, and dead targets are settled before the post-attack triggers.
                TriggerPreAttackSkill(maxAgent);
                HandlerSettleDie();

                if (!maxAgent.IsDead()) {
                    TBSkillEvent attackEvent = maxAgent.DoAttack();
                    HandlerSettleDie();
                    TriggerPostAttackSkill(attackEvent);
                    HandlerSettleDie();
                }
            }
        } else {
            if (maxAgent != null && !maxAgent.IsDead()) {
                // A cancelled attacker still has its AP reset, as if it had acted.
                maxAgent.ResetAP();
            }
        }
        // Runs on every turn an agent was picked, even when the attack was cancelled.
        TriggerCleanBuff();
    }

    protected boolean TriggerSettleBuff(List<TBLogicAgent> agents) {
        boolean isDead = false;
        for (TBLogicAgent agent : agents) {
            boolean deadOnce = agent.OnSettleBuff();
            if (deadOnce) {
                isDead = true;
            }
        }
        return isDead;
    }

    protected void TriggerPreAttackSkill(TBLogicAgent agent) {
        if (agent != null && !agent.IsDead()) {
            agent.OnPreAttack();
        }
    }

    /**
     * Gives a living caster its post-attack hook, then gives each living target other than the
     * caster its under-attack hook with that target's own event. Returns the same event.
     */
    protected TBSkillEvent TriggerPostAttackSkill(TBSkillEvent attackEvent) {
        if (attackEvent != null) {
            // Trigger caster
            int caster = attackEvent.GetCastId();
            TBLogicAgent castAgent = GetAgent(caster);
            if (!castAgent.IsDead()) {
                castAgent.OnPostAttack(attackEvent);
            }

            // Trigger target
            if (attackEvent.IsAoe()) {
                List<TBSkillEvent> targetEvents = attackEvent.GetTargetDatas();
                for (int i = 0; i < targetEvents.size(); i++) {
                    TBSkillEvent targetEvent = targetEvents.get(i);
                    int target = targetEvent.GetTarget();
                    // A self-hit in an AoE is left out, so the caster does not get both hooks.
                    if (target == caster) continue;

                    TBLogicAgent agent = GetAgent(target);
                    if (!agent.IsDead()) {
                        agent.OnUnderAttack(targetEvent);
                    }
                }
            } else {
                int target = attackEvent.GetTarget();
                if (target != caster) {
                    TBLogicAgent agent = GetAgent(target);
                    if (!agent.IsDead()) {
                        agent.OnUnderAttack(attackEvent);
                    }
                }
            }
        }
        return attackEvent;
    }

    protected void TriggerCleanBuff() {
        for (TBLogicAgent agent : mSortAgents) {
            if (!agent.IsDead()) {
                agent.OnCleanBuff();
            }
        }
    }

    protected void HandlerSettleDie() {
        // Calls OnDie for every dead agent on every pass, not only for agents that died since the
        // last pass.
        for (TBLogicAgent agent : mSortAgents) {
            if (agent.IsDead()) {
                agent.OnDie();
            }
        }
    }

    /**
     * Negative means a wins, positive means b wins, zero is a tie.
     */
    public interface Condition {
        public int compaire(Object a, Object b);
    }

    /**
     * Returns the winner and calls AddAttackPrority on the loser, or returns null on a tie without
     * touching either. Example: a with priority 3 against b with 5 gives 5 - 3 = 2, so b is
     * returned and a's priority is raised.
     */
    protected TBLogicAgent SelectAgent(TBLogicAgent a, TBLogicAgent b, 
                                     Condition condition) {
        int ret = condition.compaire(a, b);
        if (ret > 0) {
            a.AddAttackPrority();
            a = b;
        } else if (ret == 0) {
            return null;
        } else {
            b.AddAttackPrority();
        }
        return a;
    }

    /**
     * Single pass with a running best. Each new agent is compared against it by attack priority,
     * then current attack speed, then side, and last by a random draw. The first comparison that
     * is not a tie decides and raises the loser's priority. Returns null for an empty list.
     */
    protected TBLogicAgent ChooseAttackAgent(List<TBLogicAgent> agents) {
        TBLogicAgent maxAgent = null;
        TBLogicAgent newAgent = null;
        if (agents.size() > 0) {
            TestPrint(agents);

            for (TBLogicAgent agent : agents) {
                if (maxAgent == null) {
                    maxAgent = agent;
                    continue;
                }
                newAgent = SelectAgent(maxAgent, agent, new Condition() {
                    @Override
                    public int compaire(Object a, Object b) {
                        // b minus a, so the higher priority wins.
                        return ((TBLogicAgent)b).GetAttackPrority() - 
                            ((TBLogicAgent)a).GetAttackPrority();                  
                    }
                
                }); 
                if (newAgent != null) {
                    maxAgent = newAgent;
                    continue;
                }

                newAgent = SelectAgent(maxAgent, agent, new Condition() {
                    @Override
                    public int compaire(Object a, Object b) {
                        return ((TBLogicAgent)b).GetCurrentAttackSpeed() -
                            ((TBLogicAgent)a).GetCurrentAttackSpeed();
                    }                
                }); 
                if (newAgent != null) {
                    maxAgent = newAgent;
                    continue;
                }

                newAgent = SelectAgent(maxAgent, agent, new Condition() {
                    @Override
                    public int compaire(Object a, Object b) {
                        int ret = 1;
                        // A winner is picked only when the sides differ. An attack-side a gives -1
                        // so a wins; an attack-side b falls through to 1 so b wins.
                        if (((TBLogicAgent)a).IsAttack() && 
                            !((TBLogicAgent)b).IsAttack()) {
                            ret = -1;
                        } else if (((TBLogicAgent)a).IsAttack() == 
                            ((TBLogicAgent)b).IsAttack()) {
                            ret = 0;
                        }
                        return ret;
                    }
                
                }); 
                if (newAgent != null) {
                    maxAgent = newAgent;
                    continue;
                }

                // Example: a random value of 0.6 gives 600, and 1200 > 1000, so the new agent
                // replaces the running best. Any value giving 500 or less keeps the running best.
                int random = (int)(actionPlayer_.GetRandValue() * 1.0 * 1000);
                if (random * 2 > 1000) {
                    maxAgent.AddAttackPrority();
                    maxAgent = agent;
                } else {
                    agent.AddAttackPrority();
                }
            }
        }
        return maxAgent;
    }

    /**
     * Living agents whose IsAvailable is true, in mSortAgents order; null entries are skipped.
     */
    protected List<TBLogicAgent> GetAttackReadyAgents() {
        List<TBLogicAgent> readyAgents = new ArrayList<>();
        for (TBLogicAgent agent : mSortAgents) {
            if (agent == null || agent.IsDead()) {
                continue;
            }
            if (agent.IsAvailable()) {
                readyAgents.add(agent);
            }
        }
        return readyAgents;
    }

    public BattleParam GetBattleParam() {
        return battleParam_;
    }

    public TBLogicAgent GetAgent(int gridPos) {
        return agents_.get(gridPos);
    }

    public TBActionPlayer GetActionPlayer() {
        return actionPlayer_;
    }
    /**
     * Also appends to mSortAgents, so the order of calls sets the order of every per-agent pass.
     */
    public void PutAgent(int id, TBLogicAgent agent) {
        agents_.put(id, agent);
        mSortAgents.add(agent);
    }


    public void SendEvent(TBSkillEvent skillEvent) {
    }

    /**
     * Queues a skill at the current turn under the agent's id. It is refused while the
     * effect-casting pause runs or when the turn already has an action.
     */
    public void RecordSkill(TBLogicAgent agent, int skillId) {
        if (!CanCastSkill()) {
            BJDebug.Log("record skill put skill action error");
            return;
        }
        TBSkillAction skillAction = new TBSkillAction(agent.GetId(), 
            turns_, skillId);
        actionPlayer_.PutAction(skillAction);
    }

    public TBAllHaloManager GetHaloManager() {
        return allHaloManager_;
    }

    /**
     * Returns a new list, so callers can change it without touching the team; the agents
     * themselves are shared.
     */
    public List<TBLogicAgent> GetDefendMembers() {
        List<TBLogicAgent> members = new ArrayList<>();
        members.addAll(defendTeam_.GetMembers());
        return members;
    }

    public List<TBLogicAgent> GetAttackMembers() {
        List<TBLogicAgent> members = new ArrayList<>();
        members.addAll(attackTeam_.GetMembers());
        return members;
    }

    public TBLogicTeam GetTeam(boolean isAttack) {
        return (isAttack ? attackTeam_ : defendTeam_);
    }

    public int GetTurn() {
        return turns_;
    }

    /**
     * Only normal passes give AP; the effect-casting pause advances turns without it.
     */
    public void IncTurn(boolean isNormalPass) {
        turns_++;
        if (isNormalPass) {
            AddAPPerTurn();
        }
    }

    /**
     * Time limit: once turns times time per turn exceeds the context's max battle time, the result
     * becomes LOSE and this returns true, though isFinish_ stays false. Example: a max of 90 at 1
     * per turn ends at turn 91.
     */
    public boolean IsFinish() {
        if (!isFinish_) {
            if (context_.GetBattleMaxTime() < turns_ * battleParam_.timePerTurn) {
                battleRet_ = TBBattleResult.LOSE;
                return true;
            }
        }
        return isFinish_;
    }

    public boolean IsEffectCasting() {
        return isEffectCasting_;
    }

    public boolean CanCastSkill() {
        return !isEffectCasting_ && !actionPlayer_.IsAction(turns_);
    }

    /**
     * An undecided result is reported as TIED.
     */
    public int GetBattleResult() {
        if (battleRet_ == TBBattleResult.NONE) {
            return TBBattleResult.TIED;
        }
        return battleRet_;
    }

    public TBLogicTeam GetAttackTeam() {
        return attackTeam_;
    }

    public TBLogicTeam GetDefendTeam() {
        return defendTeam_;
    }

    public int GetAttackDeadNum() {
        int deadNum = 0;
        for (TBLogicAgent agent : attackTeam_.GetMembers()) {
            if (agent.IsDead()) {
                deadNum++;
            }
        }
        return deadNum;
    }

    public void AddAPPerTurn() {
        for (TBLogicAgent agent : mSortAgents) {
            if (agent != null && !agent.IsDead()) {
                agent.AddAPPerTurn();
            }
        }
    }

    /**
     * Runs the start-of-battle and enter-field hooks for living agents, in mSortAgents order.
     */
    public void OnBattleBegin() {
        for (TBLogicAgent agent : mSortAgents) {
            BJDebug.Log("agent name: " + agent.GetAgentName(), "dead");
            if (!agent.IsDead()) {
                agent.OnStartBattle();
                agent.OnAriseInBattleField();
            }
        }
    }


    /**
     * A wiped-out defend team sets WIN and a wiped-out attack team sets LOSE, and both can be set
     * at once. The combined value ends the battle only when it equals LOSE, WIN or TIED, and
     * battleRet_ is overwritten on each call.
     */
    private void TakeResult() {
        int result = TBBattleResult.NONE;
        if (TestLose(defendTeam_)) {
            result |= TBBattleResult.WIN; 
        }
        if (TestLose(attackTeam_)) {
            result |= TBBattleResult.LOSE;
        }

        switch (result) {
            case TBBattleResult.LOSE:
            case TBBattleResult.WIN:
            case TBBattleResult.TIED:
                isFinish_ = true;
                break;
            default:
                break;
        }
        battleRet_ = result;
    }

    /**
     * A team counts as lost when none of its non-null members is alive, which includes an empty
     * team.
     */
    private boolean TestLose(TBLogicTeam team) {
        for (TBLogicAgent agent : team.GetMembers()) {
            if (agent == null) continue;
            if (!agent.IsDead()) {
                return false;
            }
        }
            return true;
    }

    /**
     * SetBattleParam, InitLogs and one DoInitLogicBattle overload must have run first. The AI step
     * comes before DoUpdate in each loop, so a skill it records at the current turn can be played
     * by that same DoUpdate.
     */
    public void DoLogic() {
        isFinish_ = false;
        OnBattleBegin();
        while (!IsFinish()) {
            DoAIUpdate();
            DoUpdate();
        }
    }

    public void DoAIUpdate() {
        if (aiHandler != null) {
            aiHandler.Execute();
        }
        return;
    }

    private void TestPrint(List<TBLogicAgent> others) {
    }
}
