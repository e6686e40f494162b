/*
 * Reads a JSON battle file from the BattleTest directory, takes its "root" object and runs it
 * through BattleManager.battle with server-side AI off, so stored per-battle logs drive it. It
 * then prints the result JSON and the elapsed milliseconds.
 */
package com.garvafen.dragon.battle.service;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class BattleLogicTest {

	public static String BaseDir = "BattleTest";
	public static String battleFile = "test_1.json";

	public static void main(String[] args) throws IOException {
		JsonObject battleData = GsonTools.parseJsonObject(
				FileUtils.readFileToString(new File(BaseDir + File.separator + battleFile)));
		JsonObject rootJson = GsonTools.getJsonObject(battleData, "root");
		long starTime = System.currentTimeMillis();
        JsonObject jsonObject = BattleManager.battle(rootJson, false);
        long endTime = System.currentTimeMillis();
		System.out.println("battleResult:" + jsonObject);
		System.out.println("time:" + (endTime - starTime));
	}
	
}
