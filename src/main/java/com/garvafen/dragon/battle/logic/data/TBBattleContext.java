/*
 * Keeps one battle's state per thread: GetInstance gives each thread its own context from a Guava
 * cache keyed by thread id, and ReleaseContext drops it. Create takes the battle JSON, resets the
 * side indices, parses ids, seeds, teams, per-fight turn limits and starting logs, then reapplies
 * the auto rule for the parsed type. Callers then read team JSON by index, move the turn limit per
 * fight, and append TBActionPlayer results, which are exported in the order added.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TBBattleContext {
    // 普通副本
    public static final int NORMALDUNGEONBATTLE = 1;
    // 精英副本
    public static final int ELITEDUNGEONBATTLE = 2;
    /**
     * Only battle type SetAuto treats specially: it forces auto mode whatever value is requested.
     */
    public static final int PVPBATTLE = 3;

    public static final String BATTLE_ID = "battleId";
    public static final String BATTLE_SEED = "seed";
    public static final String BATTLE_AI_SEED = "seedAi";
    public static final String BATTLE_TYPE = "battleType";
    public static final String BATTLE_EXTEND_INFO = "battleInfo";
    public static final String BATTLE_ACTION_LOGS = "logs";
    public static final String BATTLE_PARAM = "param";
    /**
     * Looked up inside the battleInfo object, not at the top level of the battle JSON.
     */
    public static final String BATTLE_EXTION_TIMEOUT = "timeOut";

    // 是否为自动战斗
    protected boolean isAuto_ = true;
    // 当前每一场战斗最大的回合数
    protected int curMaxBattleTime_ = 120;
    // 当前是第几场战斗
    protected int curBattleCount_ = -1;

    /**
     * Both seeds start at 0 and are passed back to GsonTools as the fallback when ParseData reads
     * seed and seedAi.
     */
    protected long battleRandSeed_ = 0;
    protected long battleAIRandSeed = 0;
    // 战斗类型
    protected int battleType_;
    // 当前攻方索引
    protected int attackIndex_;
    // 当前守方索引
    protected int defendIndex_;

    protected String battleId_ = null;
    // 战斗数据
    protected JsonObject battleJsonData_ = null;
    // 动态显示数据
    protected JsonObject battleExtendInfo_ = null;
    // 攻方数据
    protected JsonArray attacks_ = null;
    // 守方数据
    protected JsonArray defends_ = null;
    // 副本最大回合数
    protected JsonArray timeOut_ = null;
    // 每场战斗开始的Logs
    protected JsonArray battleLogs_ = null;

    /**
     * Filled only by AddActionPlayer and never cleared here, not even by Create, so a context
     * reused on one thread keeps earlier results until ReleaseContext discards it.
     */
    protected List<TBActionPlayer> allBattleActions_ = new ArrayList<TBActionPlayer>();

    // 当前战斗参数
    protected BattleParam battleParam_ = null;

    // 按线程id保存的战斗上下文
    private static final Cache<Long, TBBattleContext> contextCache =
            CacheBuilder
                    .newBuilder()
                    // 设置写缓存后60分钟后失效
                    .expireAfterWrite(60, TimeUnit.MINUTES)
                    // 设置缓存最大容量为10000，超过之后会移除缓存
                    .maximumSize(10000)
                    .build();

    /**
     * Each thread reads and writes only its own id's entry. If Guava has evicted it (60 minutes
     * after the write, or past 10000 entries), a fresh unparsed context comes back and Create must
     * run again.
     */
    public static TBBattleContext GetInstance() {
        Long threadId = Thread.currentThread().getId();
        TBBattleContext context = contextCache.getIfPresent(threadId);
        if (context == null) {
            context = new TBBattleContext();
            contextCache.put(threadId, context);
        }
        return context;
    }

    /**
     * The next GetInstance on this thread then builds a new context instead of returning old
     * actions and indices.
     */
    public static void ReleaseContext() {
        Long threadId = Thread.currentThread().getId();
        contextCache.invalidate(threadId);
    }

    /**
     * ParseData must set battleType_ and timeOut_ before fight 0's turn limit is chosen and
     * SetAuto applies the PVP rule; with type 3 the stored flag becomes true even if it was false.
     */
    public void Create(JsonObject json) {
        battleJsonData_ = json;
        attackIndex_ = 0;
        defendIndex_ = 0;
        curBattleCount_ = -1;

        ParseData();

        // 更新战斗最大回合数
        UpdateBattleMaxTimeByIndex(attackIndex_);

        SetAuto(isAuto_);
    }

    /**
     * Scalar reads pass the field's current value as fallback; Gson's getAsJsonArray yields null
     * for absent attacks or defends. timeOut_ is assigned only when battleInfo exists, otherwise
     * it keeps its previous value.
     */
    protected void ParseData() {
        battleId_ = GsonTools.getStringValue(battleJsonData_, BATTLE_ID, battleId_);
        battleType_ = GsonTools.getIntValue(battleJsonData_, BATTLE_TYPE, battleType_);
        attacks_ = battleJsonData_.getAsJsonArray("attacks");
        defends_ = battleJsonData_.getAsJsonArray("defends");

        battleParam_ = new BattleParam(GsonTools.getJsonObject(battleJsonData_, BATTLE_PARAM));

        battleRandSeed_ = GsonTools.getLongValue(battleJsonData_, BATTLE_SEED, battleRandSeed_);
        battleAIRandSeed = GsonTools.getLongValue(battleJsonData_, BATTLE_AI_SEED, battleAIRandSeed);

        battleExtendInfo_ = GsonTools.getJsonObject(battleJsonData_, BATTLE_EXTEND_INFO);
        if (battleExtendInfo_ != null) {
            timeOut_ = GsonTools.getJsonArray(battleExtendInfo_, BATTLE_EXTION_TIMEOUT);
        }

        battleLogs_ = GsonTools.getJsonArray(battleJsonData_, BATTLE_ACTION_LOGS);
    }

    public String GetBattleId() {
        return battleId_;
    }

    public int GetBattleType() {
        return battleType_;
    }

    // 是否为自动战斗
    public boolean IsAuto() {
        return isAuto_;
    }

    // 设置是否为自动战斗
    public void SetAuto(boolean isAuto) {
        switch (battleType_) {
            case PVPBATTLE:
                // PVP战斗只有自动
                isAuto_ = true;
                break;
            default:
                isAuto_ = isAuto;
        }
    }

    /* 获取当前战斗最大回合数 */
    public int GetBattleMaxTime() {
        return curMaxBattleTime_;
    }

    public void SetCurBattleIndex(int index) {
        curBattleCount_ = index;
    }

    public int GetCurBattleIndex() {
        return curBattleCount_;
    }

    /* 根据战斗场次设置战斗最大回合数 */
    public int UpdateBattleMaxTimeByIndex(int idx) {
        // 场次超出副本配置范围时，保留当前最大回合数
        if (timeOut_ != null && timeOut_.size() > idx) {
            // With timeOut [30, 45], index 1 sets 45; index 2 is past the end so 45 stays, and
            // with no timeOut array the starting 120 remains.
            curMaxBattleTime_ = timeOut_.get(idx).getAsInt();
        }
        return curMaxBattleTime_;
    }

    public BattleParam GetBattleParam() {
        return battleParam_;
    }

    public JsonObject GetJsonData() {
        return battleJsonData_;
    }

    public JsonObject GetAttackTeamData(int idx) {
        return SafeGetJson(attacks_, idx);
    }

    public JsonObject GetDefendTeamData(int idx) {
        return SafeGetJson(defends_, idx);
    }

    /* 根据idx返回攻防方Json */
    public JsonObject GetTeamData(int idx, boolean isAttack) {
        if (isAttack == true) {
            return GetAttackTeamData(idx);
        } else {
            return GetDefendTeamData(idx);
        }
    }

    public JsonArray GetActionsData() {
        return battleLogs_;
    }

    /**
     * Past the end gives an empty array; each stored element must itself be an array or Gson
     * throws.
     */
    public JsonArray GetBattleLog(int idx) {
        if (idx >= battleLogs_.size()) {
            return new JsonArray();
        }
        return battleLogs_.get(idx).getAsJsonArray();
    }

    /* 将当前所有战斗结果导出 */
    public JsonArray GetBattleLogs() {
        // Builds a new array on each call by serializing every stored player.
        JsonArray logs = new JsonArray();
        for (TBActionPlayer player : allBattleActions_) {
            logs.add(player.ToJson());
        }
        return logs;
    }

    public List<List<TBSkillAction>> GetAllSkillLogs() {
        List<List<TBSkillAction>> skillActions = new ArrayList<List<TBSkillAction>>();
        for (TBActionPlayer player : allBattleActions_) {
            skillActions.add(player.GetSkillActions());
        }
        return skillActions;
    }

    /* 将当前战斗结果存储下来 */
    public void AddActionPlayer(TBActionPlayer player) {
        allBattleActions_.add(player);
    }

    public long GetBattleSeed() {
        return battleRandSeed_;
    }

    public long GetBattleAISeed() {
        return battleAIRandSeed;
    }

    public int GetCurAttackIdx() {
        return attackIndex_;
    }

    public int GetCurDefendIdx() {
        return defendIndex_;
    }

    public int GetIdx(boolean isAttack) {
        return (isAttack == true) ? attackIndex_ : defendIndex_;
    }

    /**
     * A team is alive when its index is at or past its side's current index: with attackIndex_ at
     * 2, attack teams 0 and 1 are not.
     */
    public boolean IsAlive(boolean isLeft, int idx) {
        return (idx >= GetIdx(isLeft));
    }

    /**
     * Null instead of an exception when the array is missing or idx is at or past its size.
     */
    private JsonObject SafeGetJson(JsonArray jsons, int idx) {
        JsonObject json = null;
        if (jsons != null && jsons.size() > idx) {
            json = jsons.get(idx).getAsJsonObject();
        }
        return json;
    }
}
