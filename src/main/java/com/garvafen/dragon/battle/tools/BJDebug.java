/*
 * Sends tagged debug messages to log4j at info level, choosing the output by the suffix of the
 * last tag.
 */
package com.garvafen.dragon.battle.tools;

import org.apache.log4j.Logger;

public class BJDebug {

	private final static Logger logger = Logger.getLogger(BJDebug.class);;

	public static void LogCR(String log) {
		Print(log);
	}

	public static void Log(String log, String... tag) {
		if (tag.length > 0) {
			String length_tag = tag[tag.length - 1];
			if (length_tag.endsWith("hp")) {
				// The hp format reads tag[0] and tag[1], so an hp call needs at least two tags:
				// the HP change, then the current HP.
				Print(String.format("name:%s changHP: %s currentHP: %s ", log, tag[0], tag[1]));
			} else if (length_tag.endsWith("random")) {
				Print(log);
			} else if (length_tag.endsWith("dead")) {
			} else if (length_tag.endsWith("battle")) {
			} else if (length_tag.endsWith("turn")) {
				Print(log);
			} else if (length_tag.endsWith("error")) {
				Print(log);
			}

		}
	}

	protected static void Print(String context) {
		logger.info(context);
	}

}
