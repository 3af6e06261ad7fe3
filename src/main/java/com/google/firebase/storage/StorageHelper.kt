package com.google.firebase.storage

import com.google.android.gms.common.api.internal.k1
import executors.StorageExecutor
import executors.TokenCallback
import app.checkers.game.JumpPathMove
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.internal.resumeCancellableWith
import model.PuzzleState
import registry.ComponentRegistrar
import registry.StorageEvent
import java.util.concurrent.Executor
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

/**
 * Both registrar callbacks have empty bodies, so setup and events are accepted and ignored.
 */
class StorageHelper : ComponentRegistrar {
    override fun onSetup(config: k1) {}

    override fun onEvent(event: StorageEvent) {}

    companion object {
        @JvmField
        var firstExecutor: StorageExecutor? = null

        @JvmField
        var secondExecutor: StorageExecutor? = null

        @JvmField
        var thirdExecutor: StorageExecutor? = null

        @JvmField
        var tokenCallback: TokenCallback? = null

        @JvmField
        var executor: Executor? = null

        @JvmField
        var instance: StorageHelper? = null

        @JvmStatic
        suspend fun <T> awaitAllDeferred(collection: Collection<Deferred<T>>): List<T> {
            // An empty collection returns at once without building an array or suspending.
            if (collection.isEmpty()) {
                return emptyList()
            }
            // The collection is copied into an array to fill the vararg. Results come back in the
            // collection's iteration order, and awaitAll fails as soon as any one Deferred fails,
            // without waiting for the rest.
            return awaitAll(*collection.toTypedArray())
        }

        // Resets the puzzle counter and builds the built-in puzzle list (id, level, board, solution moves).
        @JvmStatic
        fun getLevels(): ArrayList<JumpPathMove> {
            // Each call builds a fresh list, so a caller may sort or remove entries without
            // affecting later calls. The list holds 256 entries in strictly increasing id order:
            // 51 at level 1, 65 at level 2, 58 at level 3, 37 at level 4 and 45 at level 5, so the
            // last index is 255.
            val levels = ArrayList<JumpPathMove>()
            // The counter is cleared on every call, before any entry is built, so repeated calls
            // start from zero rather than carrying on from an earlier build.
            PuzzleState.counter = 0
            with(levels) {
                // In every entry the level equals the id divided by 1000, e.g. 3042 / 1000 = 3,
                // and the entries are grouped by level in ascending order. This first board string
                // is 64 characters (8 × 8). In the move string, ';' separates steps and '-' joins
                // the squares of one step, so "h5-f5-d5" is a single step through three squares.
                add(JumpPathMove(1000, 1, "_________bbbbb__bb___b_bb___w__bb__w__ww__ww__ww_ww________B____", "g4-g5;h5-f5-d5;d4-d6-d8"))
                add(JumpPathMove(1001, 1, "_________bb_bbbbbbbb_b_bbb__b_b_ww_____wwwww_www__wwwwww________", "h4-h5;h6-h4;h3-h5-f5-d5-d7"))
                add(JumpPathMove(1002, 1, "__________b_bbbbbbbb_b__bbb_b_bbww___w__wwww_www__wwwwww________", "f4-f5;f6-f4;f3-f5-d5-d7-b7"))
                add(JumpPathMove(1003, 1, "_________bb_bbb_bb_bbb_bb_bb__bbww__w__ww_wwwwwww_ww_ww_________", "b4-b5;b6-b4;a4-c4-c6-c8"))
                add(JumpPathMove(1004, 1, "________b_b_b_b_bbbbbb_bb______bb______bwwwwwwwwwwww_w_w________", "g3-g4;h4-f4;f3-f5-f7-d7-b7;a7-c7"))
                // This move string ends a step with '*' where other entries name a square, so
                // anything that splits steps on '-' sees a token that is not a square here.
                add(JumpPathMove(1005, 1, "_________bb_b_b_bbbbbbbbbb____bbw__ww__ww_wwwwwww_wwww__________", "d4-d5;d6-d4-f4;f3-f5-f7-*"))
                add(JumpPathMove(1006, 1, "________b_bbbb_bbb_b_bbbb_b_b_b__w_w_w_ww_w_w_wwwwwwww_w________", "h4-h5;h6-h4;h3-h5-f5-d5-b5-b7"))
                add(JumpPathMove(1007, 1, "_________bbbbbbbb_b_b__bb__b_b_bwbw_w__ww_ww_wwwww_www_w________", "e4-f4;b4-d4;f4-f6-d6-b6-b8"))
                add(JumpPathMove(1008, 1, "________bbbbbb_bbbbbb_bb_____b_bw_____ww_wwwww_wwwwwwww_________", "g4-g5;g6-g4;h4-f4-f6-f8"))
                add(JumpPathMove(1009, 1, "________b_b__b_bb_bb_bbb_b_b_b_bw_w____wwwww_www__www__w________", "c4-c5;c6-c4;c3-c5-e5-g5-g7-e7"))
                add(JumpPathMove(1010, 1, "________bbb____bbbbbbbbbb__bb_b_wwwww_www__wwww__w_www__________", "h4-h5;h6-h4-f4;f3-f5-f7"))
                add(JumpPathMove(1011, 1, "_________bb___b_bbbbbbbbb_bb_b_bwww__wwwwwwwww_w___www__________", "g4-g5;g6-g4-e4;e3-e5-e7"))
                add(JumpPathMove(1012, 1, "_________bb_b___bbbbbb_bb_b_bbbb_w__ww_wwwwwwwww_w_www__________", "b4-b5;b6-b4;b3-b5-d5-d7-f7"))
                add(JumpPathMove(1013, 1, "_________b_b_bbbbbbbbb_bb__b_b_bw_ww_ww_w_wwwwww_ww_ww__________", "c4-c5;c6-c4-e4;e3-e5-e7-c7-a7"))
                add(JumpPathMove(1014, 1, "__________b_b_b_bbbbbbbbb_b_bbb_w_w_w_wwwwwwwwww_w_w___w________", "h4-h5;h6-h4-f4-d4-b4;b3-b5-d5-d7-f7-h7"))
                add(JumpPathMove(1015, 1, "_________b_bbb_bbbbbbb_bb__b_b_b_w__ww__wwww_www_wwww_ww________", "e4-e5;e6-e4-g4;g3-g5-e5-c5-c7-a7"))
                add(JumpPathMove(1016, 1, "_________bb__b_bb_b__bbbb__wwbbbww_____wwww__www__w__w__________", "g3-g4;g5-g3-e3;e5-g5-g7-e7"))
                add(JumpPathMove(1017, 1, "________b_b__b__bbbbbbbb_b_b_bbbw__ww__www_wwwwww_wwww__________", "a4-a5;a6-a4;a3-a5-c5-e5-e7-g7"))
                add(JumpPathMove(1018, 1, "________b__bbb_bbbbbbbbb___b_b_b___wwwwwwwww_w_ww_ww_w_w________", "e4-e5;e6-e4-c4;c3-c5-e5-g5-g7"))
                add(JumpPathMove(1019, 1, "________bbbbbbb_bbbb_b_b____b___w__w_wwb_ww_w_w_wwwwww_w________", "f4-e4;h4-f4;e4-e6-g6-g8"))
                add(JumpPathMove(1020, 1, "________bb_b_b__bbbbbbbbbb_b___bwww__wwwww_www_ww_w_w__w________", "g4-g5;g6-g4-e4;e3-e5-c5-c7-e7-g7"))
                add(JumpPathMove(1021, 1, "________b__b_b_bbbbbbbbb_b_b_b_bwww_www_wwwwwwww__w____w________", "c4-c5;c6-c4;c3-c5-e5-g5-g7-e7-c7"))
                add(JumpPathMove(1022, 1, "_________bbb_bbbbbb___bbbb___b_bwwww__wwww_ww__ww_ww__w_________", "g4-g5;g6-g4;h4-f4-f6-f8"))
                add(JumpPathMove(1023, 1, "________b____b_bbb___bbbw_b__b_bw__w___w_w__ww_w____ww_w________", "a4-b4;a6-a4-c4-e4;e3-e5-g5-g7-e7"))
                add(JumpPathMove(1024, 1, "________b_bbb_bbbbbbbb__b______bw_ww_wwbwww_ww_w_w_w_w_w________", "f4-e4;h4-f4;f3-f5-f7"))
                add(JumpPathMove(1025, 1, "________b__b_b_bbbbbbbbbbb___b_bwww__wwwwww_wwww__w_w_w_________", "g4-g5;g6-g4-e4;e3-e5-e7-c7"))
                add(JumpPathMove(1026, 1, "__________b_b__bbbbb_b_bbbb__bbwwww_ww_wwwww_www________________", "e4-e5;f5-d5;h5-f5-f7-d7-b7"))
                add(JumpPathMove(1027, 1, "________bb_b__b_bbbbbbbb_b__b_bbww__w_w__wwwwwwww_w__www________", "a4-a5;a6-a4-c4;c3-c5-c7-e7"))
                add(JumpPathMove(1028, 1, "________bbbbb_bb___bbbbbbb__b___b_ww__wwwwwwww__w_w_wwww________", "h4-h5;h6-h4-f4;f3-f5-f7"))
                add(JumpPathMove(1029, 1, "_________bbb_b_b_bbb____bb_b___b__wwwwbbwwww___www__ww_w________", "h2-g2;h4-h2;f4-h4-h6-h8"))
                add(JumpPathMove(1030, 1, "________bb_bbbb_b_bbbbbbb__b___bw_w__ww_wwwwww_www__w_ww________", "g4-g5;g6-g4-e4;e3-e5-c5-c7"))
                add(JumpPathMove(1031, 1, "_________bb_bbb_bbbbbbbbb___b_b__ww___www_wwwwwwww_www__________", "b4-b5;b6-b4-d4;d3-d5-f5-h5-h7"))
                add(JumpPathMove(1032, 1, "________b_bbb_b_bbb_bbbbb__b__bb_ww_w__wwwww_wwww__www_w________", "b4-b5;b6-b4-d4-f4;f3-f5-f7-h7"))
                add(JumpPathMove(1033, 1, "__________bb_bbbb_bbbbbbb_b__b__b_ww__ww_wwwwww_www_www_________", "c4-b4;a4-c4-e4;e3-e5-e7"))
                add(JumpPathMove(1034, 1, "_________bb_b_b_bbbbbbbb_b_bbb__w__wwwwwww_wwww__w__www_________", "h4-h5;h6-h4;g4-g5;g6-g4"))
                add(JumpPathMove(1035, 1, "_________bb____bbbbbbbbbbbb__b_bwww__wwwwww_ww_w_w__www_________", "g4-g5;g6-g4-e4;e3-e5-e7"))
                add(JumpPathMove(1036, 1, "_________b_bbb_bbbbbb_bbbb____bbww_ww__wwwww_www_ww__w_w________", "e4-e5;e6-e4-c4;c3-c5-c7-a7"))
                add(JumpPathMove(1037, 1, "_________b_bb_b_bbbbbbbbb__b__bb_ww_w__wwwww_w_www_w_www________", "b4-b5;b6-b4-d4-f4;f3-f5-f7-h7"))
                add(JumpPathMove(1038, 1, "_________b_bbbb_bbbbbb_bbb____bbww_ww__wwww_wwww__www__w________", "e4-e5;e6-e4-c4;c3-c5-c7-a7"))
                add(JumpPathMove(1039, 1, "________________bbbbb__bbb____bbw__ww__ww_ww_w_w__w_____________", "e4-e5;e6-e4-c4;c3-c5-c7"))
                add(JumpPathMove(1040, 1, "__________b_b__bbbbbbbbbb_b__bbbwww____ww_www_www_www_w_________", "b4-b5;b6-b4-d4;d3-d5-d7-b7"))
                add(JumpPathMove(1041, 1, "_________bb__bb_b_bbwbbbb__b_b___ww___ww_w__www__w_www__________", "c4-c5;c6-c4-a4;e6-c6-c8"))
                add(JumpPathMove(1042, 1, "__________b_bbb_bbbb_bbbbbb___bbww__ww_wwwwww_ww_w_w_w_w________", "f4-f5;f6-f4-d4;d3-d5-d7-b7"))
                add(JumpPathMove(1043, 1, "________b_bbbb__bb_bb_bb__b_bbbbw__w___wwwwwwwwww__ww_ww________", "d4-d5;d6-d4;d3-d5-b5-b7"))
                add(JumpPathMove(1044, 1, "________bb_b_b__bbbbbbbb_b_bb__bw__w_ww_ww_wwwwww_ww_w_w________", "a4-a5;a6-a4;a3-a5-c5-c7-e7-g7"))
                add(JumpPathMove(1045, 1, "_________b_bbb_bbbbbbbbbbb_____bww__ww_wwww___www_www_ww________", "e4-e5;e6-e4-g4;g3-g5-g7"))
                add(JumpPathMove(1046, 1, "_________bbb_bbbbbbbbbbbb______bw_ww_ww_w___ww_wwwwww_ww________", "c4-c5;c6-c4-e4;e3-e5-e7"))
                add(JumpPathMove(1047, 1, "_________b_bbb_bbbb_bbbbbbb____bwww_ww_wwww__www_ww_w_w_________", "e4-e5;e6-e4-g4;g3-g5-g7"))
                add(JumpPathMove(1048, 1, "________b_bbb_bbbbbbbb_bb___b__b_ww__ww_w_wwwwwwww_ww__w________", "b4-b5;b6-b4-d4;d3-d5-f5-f7"))
                add(JumpPathMove(1049, 1, "_________b_b_bbbbbbbb_bbb__b_b_bw___w_www_w_wwwwwwwww_w_________", "g4-g5;g6-g4;g3-g5-e5-e7-c7-a7"))
                add(JumpPathMove(1050, 1, "_________bbb_b__bbbbb_bb_bbb__bbww_w__wwwwwwwwww__www___________", "a4-a5;a6-a4-c4-e4;e3-e5-e7-g7"))
                // Level 2 starts here at id 2000. Position in the list is not id minus a base:
                // 2000 is at index 51 because level 1 holds 51 entries.
                add(JumpPathMove(2000, 2, "________b_b_b_b_bbbbb_bbb______bb__w___bwwwww_wwww_w_w_w________", "g3-g4;h4-f4;d4-e4;f4-d4;d3-d5-d7-f7-h7"))
                add(JumpPathMove(2001, 2, "________bbb_bbbbbb_b_bbbb_b___w__w_____b_ww_w_w_wwwwwwww________", "g3-g4;h4-f4;b4-c4;g6-g4;c4-c6-e6-g6-g8"))
                add(JumpPathMove(2002, 2, "________bbb_bbbb_b_b_bbbb_b___w_bw___wwb_wwww___w__wwwww________", "f4-e4;h4-f4-d4;d3-d5-d7;a4-c4-c2;d2-b2;g6-g4"))
                add(JumpPathMove(2003, 2, "_________b_bbbbbbbb_bb_bb_b___w_b__w_wwbw_wwwww_w___w_ww________", "d4-d5;c5-e5;g5-f5;e5-g5;g4-g6-g8"))
                add(JumpPathMove(2004, 2, "_______________b____bb____b_bb_b____w_w_____ww_w__w___w_________", "f3-f4;f5-f3-d3;g4-h4;e5-e3;h4-h6-h8"))
                add(JumpPathMove(2005, 2, "________b_b_bbb_bb_b_bbb_bbbb__bw____wwww_wwww_wwwwww_w_________", "d3-d4;d5-d3-b3-b1;a3-b3;b1-b4;a4-c4-c6-e6-e8"))
                add(JumpPathMove(2006, 2, "________bbbbbbbb__bb__bbbb__bb____ww__www_w_ww__wwwwwwww________", "f3-f4;f5-f3-d3-b3-b1;a3-b3;b1-b4;c4-a4-a6-a8"))
                add(JumpPathMove(2007, 2, "_________bbb_bb_b_b_b_bbbbb__bbb___ww__www_wwwwwwwwww_w_________", "a3-a4;a5-a3-c3-c1;d3-c3;c1-c4;d4-b4-b6-d6-f6-f8"))
                add(JumpPathMove(2008, 2, "________bbbb_bbbb_b_b_bb_b_bb_b___w_wwwwww_ww_wwwwwww___________", "c4-c5;c6-c4;e4-d4;c4-e4;f4-d4-d6-f6-f8"))
                add(JumpPathMove(2009, 2, "________b_bbbbbbbbbbbbbb__b_____w____w___wwww_wwwwwwwwww________", "f4-f5;f6-f4;e3-e4;f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(2010, 2, "_________b_bbbb_bbbb_bbbb_b_b__bww_w__w_w_w_ww_w_wwwwwww________", "d4-d5;d6-d4;b4-b5;b6-b4;a4-c4-e4-e6-e8"))
                add(JumpPathMove(2011, 2, "________bbbb_bb_b__bbbbbb_b_b__bww_w__w_w_w_ww_w_wwwwwww________", "d4-d5;d6-d4;b4-c4;d4-b4;a4-c4-c6-c8"))
                add(JumpPathMove(2012, 2, "__________b_b____bbbbb______b____w_w_w_____www____ww____________", "b4-b5;b6-b4;d4-c4;b4-d4;d3-d5-f5-f7-d7-b7"))
                add(JumpPathMove(2013, 2, "________b___b__bbbbbbbbbbbb_b_b_w_____w_www_wwwwwwww_www________", "c3-c4;c5-c3-c1;d2-c2;c1-c4-h4;h3-h5-f5-d5-d7-f7"))
                add(JumpPathMove(2014, 2, "__________b_b_b________b______bB_______w____wwww_____w__________", "g3-g4;g5-g3;h4-g4;h5-h2-e2-e4-h4;f3-h3-h5-h7-f7-d7-b7"))
                add(JumpPathMove(2015, 2, "________bbbbbbbbb_b_b_b_b___bb_b_w_ww_w_w_w_ww_wwwwww_ww________", "f3-f4;f5-f3-d3-b3-b1;g4-h4;e5-e3-e1;h4-h6-f6-d6-b6-b8;b1-*;b8-b1-f1-f8"))
                // Ids are not contiguous: 2015 is followed by 2017, so from here on the index
                // within level 2 no longer equals id minus 2000.
                add(JumpPathMove(2017, 2, "________b_bbb_bbbbbb_bbbb_b__b__w____wwwww_wwww_wwww_w_w________", "h4-h5;h6-h4;f4-e4;h4-f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(2018, 2, "________b_bbbb__bbbbbbbbb_____bbw_w_____wwwwwwwwww__wwww________", "g3-g4;g5-g3-g1;f3-g3;g1-g4-b4;b3-b5-b7"))
                add(JumpPathMove(2019, 2, "________bbb____bbb_bbbbbb__bb_bbww_ww_w_w__wwwww_w_w_www________", "h3-h4;h5-h3-h1;g2-h2;h1-h4-f4;f3-f5-f7"))
                add(JumpPathMove(2020, 2, "________bbb___b_bbb_bbbb_bb_b_bbww_ww_w_www_wwww_w___www________", "h3-h4;h5-h3-h1;g2-h2;h1-h4-f4;f3-f5-h5-h7-f7"))
                add(JumpPathMove(2021, 2, "_________bbbbbbbbbb_bbbb_b_b_____w____wwwwwwww__w_wwwwww________", "d3-d4;d5-d3-d1;c3-d3;d1-d4-a4;a3-a5-a7"))
                add(JumpPathMove(2022, 2, "__________b_b_b__bbbbbbbbbb_bbb__ww_w_wwwwwwwwww___w_ww_________", "f3-f4;f5-f3-f1;g2-f2;f1-f4-d4;d3-d5-f5-h5-h7-f7-d7-b7"))
                add(JumpPathMove(2023, 2, "__________b_bbbbbbbbbbb_b_b__b_b_w_wwww_w_ww_www_w_www_w________", "b4-b5;b6-b4;d4-c4;b4-d4;d3-d5-d7-b7"))
                add(JumpPathMove(2024, 2, "_________bb_b___bbbbbbbbbb___b_bww___w_bwwwwww_w_w_wwwww________", "f4-g4;h4-f4;e3-e4;f4-d4;d3-d5-d7-f7"))
                add(JumpPathMove(2025, 2, "________bbb__bbb_bb_b_bb__bbb_bbww____wwwww_wwwwww___www________", "b4-b5;b6-b4;b3-b5;c5-a5;a4-a6-a8"))
                add(JumpPathMove(2026, 2, "________bbbbb_b_b_bbbbbbb__b___bw__ww__wwww_wwww_www_ww_________", "g3-g4;d5-d3-d1;c3-d3;d1-d4-f4;f3-f5-f7-h7"))
                add(JumpPathMove(2027, 2, "_________b_b_bb_bbb_b_bbb__bbb_bw_w_b_wwwwwwwwwwww__ww__________", "d3-d4;d5-d3;c4-c5;c6-c4-c2;b2-d2-d4-f4-f6-d6-d8"))
                add(JumpPathMove(2028, 2, "_________bbbbb_bbbb_bbb_b__b_b_b_ww_w_w_wwww_w_ww_w_wwww________", "c4-c5;c6-c4-a4;b3-b4;a4-c4;c3-c5-e5-g5-g7"))
                add(JumpPathMove(2029, 2, "________b_b_b__bbbbbbbbbb__bb__b_w__ww_w_ww_w_wwwwwwwww_________", "f4-f5;f6-f4-d4;b4-c4;d4-b4;b3-b5-b7-d7-f7"))
                add(JumpPathMove(2030, 2, "________bbbb_b__bbb_bbbbb__b__bb_ww__wwwwwwwwwwww_w_w___________", "c4-c5;c6-c4-a4;b3-b4;a4-c4;c3-c5-e5-e7-g7"))
                add(JumpPathMove(2031, 2, "_________bbbb_bbb_bb_bbbb_b_bb__w_w___wwwwwwww_w_ww_ww_w________", "f3-f4;f5-f3-f1;e3-f3;f1-f4-b4;b3-b5-d5-f5-f7"))
                add(JumpPathMove(2032, 2, "________bb_b_bb_bbbbb_bb___bbbb_wwww___w_wwwww_ww___wwww________", "e3-e4;e5-e3-g3-g1;h3-g3;g1-g4;h4-f4-f6-f8"))
                add(JumpPathMove(2033, 2, "________b__b_b_bb_bbbbbbbb_b_b_bw__wwwwwww_www_w_www__w_________", "g4-g5;g6-g4;h3-g3;h5-h3;g3-g5-e5-c5-c7-e7-g7"))
                add(JumpPathMove(2034, 2, "________bb____bbbb__bb__bbbbbb_ww____wbwwwwwww_www___ww_________", "f2-e2;g4-e4;h5-g5;f5-h5;h4-h6-h8"))
                add(JumpPathMove(2035, 2, "_________bbbb___bbb_bb_bbbb_bbb_www_w__wwwwwww_w_w_www__________", "f3-f4;f5-f3-f1;e2-f2;f1-f4-d4;d3-d5-f5-h5-h7"))
                add(JumpPathMove(2036, 2, "_________bbb_b___bbbbbb_bb_b_bbb_w_wwww_wwwwwwwww_ww____________", "a3-a4;a5-a3-a1;b3-a3;a1-a4-c4;c3-c5-e5-e7-g7"))
                add(JumpPathMove(2037, 2, "___________b_b_____bbbbbbbb__b_b_b_ww_wwww_www_w_w__ww__________", "e4-e5;e6-e4-c4;d3-d4;c4-e4;e3-e5-g5-g7-e7-c7"))
                add(JumpPathMove(2038, 2, "________bb___bbbbb_bb__bbb_b_w_bw__w__wwwww__w_w_www___w________", "f3-g3;d5-d3-d1;c2-d2;d1-d5-g5;g4-g6-g8"))
                add(JumpPathMove(2039, 2, "_________b__bb__bbb_bb_bbb_bbbbbwww_ww_ww_wwwwww__ww_w__________", "c4-c5;c6-c4;b4-d4-d6;e6-c6;e4-e6-e8"))
                add(JumpPathMove(2040, 2, "________bb_b____bbb__bbb_b_bbbbbww___ww_ww_wwwwww____www________", "a4-a5;a6-a4-c4;b3-b4;b5-b3;a3-c3-c5-c7-e7"))
                add(JumpPathMove(2041, 2, "_________b_____bbbb_bbbbbb_b___bw____wwwwwww_w_w_ww_w___________", "g4-g5;g6-g4-e4;d3-d4;d5-d3;c3-e3-e5-e7"))
                add(JumpPathMove(2042, 2, "________b__bb_b_bbbbbbbbbb____bb_w_ww_wwwwwww_ww___www__________", "g3-f3;g5-g3;d4-d5;d6-d4-f4;f3-f5-f7-h7"))
                add(JumpPathMove(2043, 2, "_________bbbb__bb_bbb_bbb_b_bb_bw__ww_www_wwww_www_ww__w________", "g4-g5;g6-g4;h4-f4-f6;e6-g6;e4-e6-e8"))
                add(JumpPathMove(2044, 2, "__________b_b_b__bbbbb______bbb__w_w_w_____wwwww__ww___w________", "b4-b5;b6-b4;d4-c4;b4-d4;d3-d5-d7-f7-h7"))
                add(JumpPathMove(2045, 2, "__________b_b__bbbbb__bbbbbbbwbb_www____wwwwwwww_w_w_w_w________", "e3-e4;e5-e3;d4-e4;g5-e5;e4-e6-e8"))
                add(JumpPathMove(2046, 2, "________b_bbbbbbbb___b_bbb_w_bbbw____w_wwww_wwwww_www__w________", "b3-b4;b5-b3-d3-d1;h4-g4;d1-d6;g4-g6-e6-c6-c8"))
                add(JumpPathMove(2047, 2, "_________b__bb_bbbbb_bbbbb_bb__bwww__ww_wwww_www_ww___ww________", "g4-g5;g6-g4-e4;c4-d4;e4-c4;c3-c5-c7-a7"))
                add(JumpPathMove(2048, 2, "_________bb_b_b_bbb_bbbbb_b_bb_bw_w___wwwww_wwww_wwww__w________", "f3-f4;f5-f3-d3-d1;c2-d2;d1-d4-b4;b3-b5-d5-f5-f7-h7"))
                add(JumpPathMove(2049, 2, "_____________bbbb______bbb___b__b__w__wwww___w__w___ww__________", "b3-b4;a4-c4-e4;g4-f4;e4-g4;h4-f4-f6-f8"))
                add(JumpPathMove(2050, 2, "________bbbb_b_bb_b_bbb_b__b_bbbww__www_w_w_wwwwww_ww__w________", "b4-b5;a5-c5;e4-e5;e6-e4;f4-d4-d6-b6-b8"))
                add(JumpPathMove(2051, 2, "________b__bb___bb_bbbbbbb_b_bbbw__ww__wwwwwwwww__wwww__________", "g3-g4;g5-g3;e4-e5;e6-e4-c4;c3-c5-e5-g5-g7"))
                add(JumpPathMove(2052, 2, "___________bbbb_b__bbbbb__bbbbb_b___wwww_wwwwwwww_w_w_ww________", "d3-d4;d5-d3;b3-a3;d3-b3;a3-a5-a7"))
                add(JumpPathMove(2053, 2, "_________bbbb_b_bbbb_bbbb_b_b__bwww__w_ww_w_wwwww_ww_w_w________", "b4-b5;b6-b4-d4;f4-e4;d4-f4;f3-f5-f7-h7"))
                add(JumpPathMove(2054, 2, "________b_bbb_bbbbbbbb__b_b__b__w__w_wwbwwww_w___wwwwwww________", "g4-g5;f5-h5;f4-g4;h4-f4;f3-f5-f7"))
                add(JumpPathMove(2055, 2, "________bbbbbb_b_bbbb_bb_b_b_b__w_w___wwww_www__w_wwwwww________", "c4-c5;c6-c4;a4-b4;c4-a4;a3-a5-c5-e5-g5-g7"))
                add(JumpPathMove(2056, 2, "________b__b_bbbb_bbbbbbbbb___b____w_wwwwwwwwww_www_w_w_________", "b3-b4;b5-b3-b1;a2-b2;b1-b4-e4;e3-e5-e7-c7"))
                add(JumpPathMove(2057, 2, "_________bbb_bb_b_bb_bb_b_b_bbbb_www_w__w_wwwwwww__ww_ww________", "d4-d5;d6-d4;c4-e4-e6;f6-d6;f4-f6-f8"))
                add(JumpPathMove(2058, 2, "_________b__bb_bbb_b_bbbbbbb___b_w_wwwwwwwwww__w___www__________", "f4-f5;f6-f4;d4-c4;f4-d4;c4-c6-e6-e8"))
                add(JumpPathMove(2059, 2, "_________bb___b__bb_b__bb_b_b_w_b_ww____w__ww___w_www__w________", "c4-b4;a4-c4-e4;g5-f5;e5-g5;e3-e5-e7"))
                add(JumpPathMove(2060, 2, "__________bb__b_bbbb_bbbb_bbbbb__ww__ww_w_wwwwwww__w_w_w________", "b4-b5;b6-b4-d4;f4-e4;d4-f4-h4;h3-h5-h7-f7"))
                add(JumpPathMove(2061, 2, "___________b__bbbbbb__b_b____w__bbww__www___w_w_w___ww__________", "f5-f6;g6-e6;c4-c5;c6-c4-e4;e3-e5-e7-c7"))
                add(JumpPathMove(2062, 2, "_________b_b_b_bbb_bbbbbbbb__b_b___wwww_ww_wwwww_w_www_w________", "e4-e5;e6-e4-c4;d3-d4;c4-e4;e3-e5-g5-g7-e7-c7-a7"))
                add(JumpPathMove(2063, 2, "________b_bbbbbbbb_bbb_bb_b____bw____w_ww_www__wwwwwwwww________", "f4-f5;f6-f4;e3-e4;f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(2064, 2, "________b__bbbbbbbb_bb_bbbb____bw__wwwwwwwww__ww_ww_ww__________", "c3-c4;c5-c3-e3-e1;f4-f5;e1-e5-g5;g4-g6-g8"))
                add(JumpPathMove(2065, 2, "________b___b__bbbbbbbbb_bb_bbb_w__ww_w_wwwwwwwww_w__w_w________", "f3-f4;f5-f3-f1;e3-f3;f1-f4-h4;h3-h5-f5-d5-d7-f7"))
                // Level 3 starts here at id 3000, at index 116 (51 + 65).
                add(JumpPathMove(3000, 3, "_________bbb_b_bb_bbbbbb_b_b_bb_w_w_wwwww_wwwwww_w___ww_________", "a4-a5;a6-a4-a2-c2;d3-d4;d5-d3-b3;e4-e5;e6-e4-e2;f2-d2-b2-b4-b6-b8"))
                add(JumpPathMove(3001, 3, "________b_bbbbbbbbbb_b_bb___b_b_w_w____ww__wwww_wwwwwwww________", "h4-h5;h6-h4;a3-b3;a5-a3-c3-c1;g3-h3;c1-c5;h3-h5-f5-d5-b5-b7"))
                add(JumpPathMove(3002, 3, "_________b_b_b_bbbbbb_bb_bbb___bww_w__wwwwww___wwww_w_w_________", "a4-a5;a6-a4-c4-e4;h3-g3;h5-h3-f3;d3-e3;f3-d3;c3-e3-e5-e7-c7-a7"))
                add(JumpPathMove(3003, 3, "__________b_b_b_bbbbbbbbb__b_bbbww___wwwwww__wwwww_w_w_w________", "f3-e3;f5-f3-d3-d1;c3-d3;d1-d4;b4-c4;d4-b4;b3-b5-b7-d7-f7-h7"))
                add(JumpPathMove(3004, 3, "_________bb_bb_bbbbb_b_bb_b_b_bbww_w_w_ww_w_w_wwwww_w_ww________", "d4-d5;d6-d4;b4-b5;b6-b4;a4-c4-e4-e6-g6;h6-f6;h4-h6-h8"))
                add(JumpPathMove(3005, 3, "____________b_b_bbbb_b_bb_bbb_b_wwww____w_www_ww___w___w________", "b4-b5;b6-b4;d4-e4;b4-d4-f4;g3-g4;f4-h4;h3-h5-f5-f7-d7"))
                add(JumpPathMove(3006, 3, "_________b_b___bb_bbbbbbbbb__bbbw__ww__ww_wwwwwww_w_w_ww________", "f3-f4;f5-f3;e4-e5;e6-e4-c4;d3-d4;f3-d3-b3;d4-b4-b6-b8"))
                add(JumpPathMove(3007, 3, "________bbbbbbbbbbb___b____bbb_bww_______ww_wwwwwwwwwwww________", "f3-f4;f5-f3-d3-d1;c3-d3;d1-d4;b4-b5;b6-b4;a4-c4-e4-e6-e8"))
                add(JumpPathMove(3008, 3, "______________b___b_bbb_b_b___bb_b___w__w_w_wwww_w__w__w________", "g3-g4;g5-g3;e3-e4;g3-e3-e1;c3-b3;e1-e5;b3-b5-d5-f5-f7-h7"))
                add(JumpPathMove(3009, 3, "_________b__b___bb___bbbbb____b__ww_wbwwww__w_ww_w______________", "c4-c5;b5-d5;e4-d4;d5-d3-f3;g3-e3;g5-g3;h3-f3-f5-f7-d7"))
                add(JumpPathMove(3010, 3, "________________bbbbbbbb__b_____www_wwwwww______________________", "g4-g5;g6-g4;f4-f5;f6-f4-d4;h4-f4;c5-c3;b3-d3-d5-d7"))
                add(JumpPathMove(3011, 3, "_____BB_ww_____bb_______w_____w_w__w__b____w____________________", "b7-b8;f8-a8;a4-b4;a6-a4-c4-e4;d3-d4;a8-a5-h5;d4-f4-h4-h6-h8-f8"))
                add(JumpPathMove(3012, 3, "________b_bbb___bbbbbbbbb__b__bbw__ww_w_w_wwwwww__wwwww_________", "h3-h4;h5-h3;g2-h2;h3-h1;g3-h3;h1-h4-f4;f3-f5-h5-h7"))
                add(JumpPathMove(3013, 3, "________b_b_bbb_b__bbbbbbbbb___bw___w_wwww_www_ww_ww_www________", "d3-d4;d5-d3-d1;e4-d4;d1-d5;e3-d3;d5-d2-b2-b4;a4-c4-c6-c8"))
                add(JumpPathMove(3014, 3, "_________bbb__bbb_bbb_bbb_b___bbb__w_w_wwwww___ww__wwwww________", "f4-f5;g5-e5;d4-d5;d6-d4;d3-d5-b5;a5-c5;a3-a5-a7"))
                add(JumpPathMove(3015, 3, "_________bbb_b__bb__b__bb__b__wbbww_w_ww__w_w__w__w__________B__", "e3-f3;f1-f4-d4;c4-e4;h5-f5;h3-g3;a4-c4;c3-c5-e5-e7-g7"))
                add(JumpPathMove(3016, 3, "________b___bbb_bbbbb_bb_bbb_b_bww_ww_wwww_ww_wwww___w_w________", "g4-g5;g6-g4-g2-e2;d3-c3;d5-d3-f3;a4-a5;a6-a4-c4-c2;b2-d2-f2-f4-f6-f8"))
                add(JumpPathMove(3017, 3, "_________b__b_b_bb___bbbbb____b__ww_wbwwww__w_ww_w______________", "c4-c5;b5-d5;e4-d4;d5-d3-f3;g3-e3;g5-g3;h3-f3-f5-f7-*"))
                add(JumpPathMove(3018, 3, "__________b_____bbbb__bb_b___bbbwww____w_ww___www_w_____________", "b3-a3;b5-b3-d3;c4-c5;c6-c4;a4-b4;c4-a4;a3-a5-a7"))
                add(JumpPathMove(3019, 3, "____________b___bbb_b__b_bb__b_bww_w__w_w_ww___w___w__w_________", "c3-c4;c5-c3-e3;g4-g5;b5-b3;g5-e5;e6-e4-c4;a3-c3-c5-c7"))
                add(JumpPathMove(3020, 3, "____________bb__b___bb_b_b_bbb__b_w_ww_w__wwww_ww_____w_________", "d3-d4;d5-d3-b3;c4-c5;b5-d5;e4-d4;d5-d3;e3-c3-a3-a5-a7"))
                add(JumpPathMove(3021, 3, "___________b_b_bbbbbbb_bb_bbb_b_ww__ww_w_ww_ww_w__wwwww_________", "f4-f5;f6-f4-d4;c2-b2;a5-a3;b4-c4;d4-b4;b3-b5-b7"))
                add(JumpPathMove(3022, 3, "________________b_bbb__bbb___bbbw_www__ww_w__www________________", "c4-b4;b5-b3-d3;e4-e5;e6-e4-c4;f3-f4;f5-f3;g3-e3-c3-c5-c7"))
                add(JumpPathMove(3023, 3, "_________b_bbbb__bbbbbbbbbbb_____w__wwwwwwwwwww_w_w_ww__________", "c3-c4;c5-c3-c1;b3-c3;c1-c4-a4;e4-d4;a4-e4;e3-e5-c5-c7-a7"))
                add(JumpPathMove(3024, 3, "________________bb_b__b_b_b_bbbbw__w_____ww__wwww_____ww________", "a2-b2;a5-a3;d4-d5;d6-d4;c3-d3;a3-c3-e3;f3-d3-d5-b5-b7"))
                add(JumpPathMove(3025, 3, "_________b_b_b__bb_bbbbbb__bbbbbwwwwwww_w_wwwwwww_w_____________", "a3-b3;a5-a3-a1;c4-c5;d5-b5;b3-a3;a1-a4-c4;c3-c5-a5-a7-c7-e7-g7"))
                add(JumpPathMove(3026, 3, "________b_b_bbbbb_b_bbbbbbbb____w___wwwwwwww____w_wwwwww________", "h4-h5;h6-h4;f4-f5;h4-f4-d4;a4-b4;f6-f4;b4-b6-d6-f6-h6-h8"))
                add(JumpPathMove(3027, 3, "__________b_b____b__bb_bb___b_____w_ww__ww__www_________________", "a3-a4;a5-a3-c3;f4-f5;f6-f4-d4-b4;e3-e4;e5-e3;f3-d3-b3-b5-b7-d7-f7"))
                add(JumpPathMove(3028, 3, "____________bb______b_bb___bb__bb____www____ww_w_w__w_w_________", "g4-g5;g6-g4-e4;h3-g3;h5-h3;f3-f4;h3-f3-d3;f4-d4-d6-f6-f8"))
                add(JumpPathMove(3029, 3, "_________b__b_bbbbbbb_bbbb_b__bb_wwwww__wwwwwwww___www__________", "g3-g4;g5-g3;e4-e5;e6-e4-g4;f3-f4;g4-e4;e3-e5-c5-c7-a7"))
                add(JumpPathMove(3030, 3, "________b_b_b_b_bbbbbbbbw__b__b_wwwww__w___w_ww___w__www________", "d3-c3;d5-d3-b3;b4-b5;b6-b4-d4-f4;f3-f5-h5-h7-f7-d7-b7;a7-c7;a5-a7"))
                add(JumpPathMove(3031, 3, "________b_b_b__bbbbbb_bbb___b__bww__w_www_w_wwww_w__ww__________", "a3-b3;a5-a3;c3-c4;a3-c3;b4-b5;b6-b4-d4-f4;f3-f5-d5-d7-f7"))
                add(JumpPathMove(3032, 3, "________b__b_b__bbb_bbbbbbbbb__bwww__wwwwww_ww_w_ww_w_w_________", "h3-g3;h5-h3;g4-g5;g6-g4-e4;f3-f4;h3-f3-d3;f4-d4-d6-d8"))
                add(JumpPathMove(3033, 3, "________bbbbbbbbb__b_b_b_bb_b_b_w__w___ww_w_www_wwwwwwww________", "g3-g4;g5-g3-g1;f3-g3;g1-g4-b4-b1;c3-b3;b1-b4;a4-c4-c6-e6-g6-g8"))
                add(JumpPathMove(3034, 3, "_________b_bbb_bbbbbbbbbbb_____b__ww_www__ww_w_wwwwwwww_________", "d4-d5;d6-d4-b4;g4-g5;g6-g4-e4;d3-d4;e4-c4;c3-c5-c7-a7"))
                add(JumpPathMove(3035, 3, "________bbbbbbbbb_b__b_b_b_bb__bw____ww__www_w_wwwwwwwww________", "h3-h4;h5-h3-h1;g2-h2;h1-h3-e3-e1;d3-e3;e1-e4;f4-d4-d6-b6-b8"))
                add(JumpPathMove(3036, 3, "________b_bbbbbbbbbb_b_bb___b_b_w_ww___ww___www_wwwwwwww________", "a3-b3;a5-a3-c3-c1;g3-h3;c1-c5;h4-h5;h6-h4;h3-h5-f5-d5-b5-b7"))
                add(JumpPathMove(3037, 3, "________b______bb_b__bbbbbbb___bw____wwww_ww_ww__w_w__w_________", "g4-g5;g6-g4-e4;f3-f4;h5-h3-f3;f4-d4-d6-b6;a6-c6;a4-a6-a8"))
                add(JumpPathMove(3038, 3, "________b_bbbbbbbb_bbbbbb_b_____w_____www_wwww__wwwwwwww________", "h4-h5;h6-h4-f4;f3-f5;f6-f4;e3-e4;f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(3039, 3, "__________b_bbb_b_bb__bbbbbbbbb_w_w____wwwwww__wwwwww_ww________", "b3-b4;b5-b3-b1;c2-b2;b1-b4-g4-g1;h3-g3;g1-g4;h4-f4-f6-f8"))
                add(JumpPathMove(3040, 3, "________b_____b_b_b__bbb_b_b__w_w_____www__w_____w___ww_________", "h4-h5;h6-h4-f4;b2-a2;g6-g4;a4-a5;a6-a4;a3-a5-c5-c7"))
                add(JumpPathMove(3041, 3, "_________b_bb___b__bb_bbbb_bb__bw__ww_wwww__w_ww__ww__w_________", "e3-f3;d5-d3-d1;g4-f4;e5-e3;f3-d3;d1-d4-g4;g3-g5-g7"))
                add(JumpPathMove(3042, 3, "________b__bb_b_bbbbbbbbbbb____bw__wwww_w_ww_w_w_www_www________", "h3-h4;h5-h3-h1;g2-h2;h1-h3-e3-e5;d4-d5;d6-d4;d3-d5-f5-f7-h7"))
                add(JumpPathMove(3043, 3, "________bbbbb_bbb_b_bbb__b__bb_bw__ww____w__wwwwwwwwwwww________", "f3-f4;f5-f3-d3-d1;a4-b4;e5-e3-e1;b4-b6-d6-d8;d1-*;d8-d1-*"))
                add(JumpPathMove(3044, 3, "________b_bb_b__bbbbbbbb__bb__bbw_w_w__w_wwwwwwww_w_www_________", "a4-a5;a6-a4;c4-b4;a4-c4;e4-d4;c4-e4;e3-e5-e7-g7"))
                add(JumpPathMove(3045, 3, "__________b_bb__bb_bbbbbbbbbb__bww__w_wwwwwwww_w__w_www_________", "d3-d4;d5-d3;c2-d2;d3-d1;e2-d2;d1-d4-f4;f3-f5-d5-d7-b7"))
                add(JumpPathMove(3046, 3, "______B_____b__bb__b___bb__bbb__ww____www__ww_ww_____w_w________", "b4-b5;a5-c5;h4-h5;h6-h4-f4;e3-e4;g8-g2-d2-d4;e4-c4-c6-e6-e8"))
                add(JumpPathMove(3047, 3, "________b_b_b__bbbbb_bbbb__bbbb_ww____www_www_www_wwww_w________", "a3-b3;a5-a3-a1;b3-a3;a1-a4-f4-f1;e3-f3;f1-f4;g4-e4-e6-e8"))
                add(JumpPathMove(3048, 3, "________b_bbb_bb_bbbb_bb_____b_bbwww__ww_w__ww_www_www_w________", "d4-d5;d6-d4;c4-e4;a4-c4;g4-g5;g6-g4;h4-f4-f6-d6-d8"))
                add(JumpPathMove(3049, 3, "________bb_bbb__bbb_bbbb__bbb__bww___w_w_wwwww_www_www_w________", "h3-g3;h5-h3-h1;g3-h3;h1-h4-c4-*;b3-c3;*-c4;b4-d4-d6-d8"))
                add(JumpPathMove(3050, 3, "________b_b__bbbbb___bbb_bbb___bww__wwwwww_w_w_ww__wwww_________", "b3-c3;b5-b3;d3-e3;b3-d3-d1;e3-d3;d1-d4;e4-c4-c6-c8"))
                add(JumpPathMove(3051, 3, "_________bbbbbbbbbb__b_bb__bb_b__ww____ww_w_www_wwwwwwww________", "a3-a4;a5-a3-a1;b2-a2;a1-a3-d3-d1;e3-d3;d1-d4;c4-e4-e6-g6-g8"))
                add(JumpPathMove(3052, 3, "________b_b_b__bbbbbbbbb____bbbbw_w_www__ww_wwww_www_w_w________", "e3-d3;e5-e3;d2-e2;e3-e1;d3-e3;e1-e4-b4;b3-b5-b7-d7-f7"))
                add(JumpPathMove(3053, 3, "________b_bb_bbbbb_bb_bb_bbbb___w__w___ww_wwwww_wwwww_ww________", "e3-e4;e5-e3-e1;f3-e3;e1-e4-b4-b1;c3-b3;b1-b4;a4-c4-c6-c8"))
                add(JumpPathMove(3054, 3, "________b_bbbbbbbbbbbbb_b______bw_w__w__w__ww_wwwwwwwwww________", "a3-b3;a5-a3-c3-c1;e3-e4;c1-c5;f4-f5;f6-f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(3055, 3, "________bbbb_b__b_bbbbbbb_bb___bw_w__ww_wwwww_ww_www_w_w________", "d3-d4;d5-d3-f3-f1;h2-g2;f1-f5;g4-g5;g6-g4;g3-g5-e5-e7-g7"))
                add(JumpPathMove(3056, 3, "________b_b_b_b_bbbbb_bbbbb_b__bwww_w_wwwww_wwww_w___ww_________", "c3-d3;c5-c3;b2-c2;c3-c1;d3-c3;c1-c4-f4;f3-f5-d5-d7-f7-h7"))
                add(JumpPathMove(3057, 3, "_________bbb_b__bbbbbbbbb_bb___bwww__wwwwwww_w_w_w___www________", "g4-g5;g6-g4-e4;d3-d4;d5-d3;c3-e3-e5-e7-g7;c5-c3;b3-d3"))
                // Level 4 starts here at id 4000, at index 174 (51 + 65 + 58).
                add(JumpPathMove(4000, 4, "_________bbb___bb_b_b_bbbbb_bbbbw__w___wwwwwwwwwww_w_w_w________", "c3-c4;c5-c3;d2-c2;c3-c1;d4-c4;c1-c5;d3-c3;c5-c2-g2-g4;h4-f4-f6-d6-b6-b8"))
                add(JumpPathMove(4001, 4, "________bb___bbbb___bbbb_b_bb___w____www_w_wwww_ww___ww_________", "h4-h5;h6-h4;f4-f5;f6-f4;f3-f5;e5-g5;a4-b4;h4-f4;b4-b6-b8"))
                add(JumpPathMove(4002, 4, "__________b___b__b_b___bb_____b___w__w_wbw___w_w____ww__________", "f4-f5;g5-e5;h3-g3;a3-c3;h4-h5;h6-h4;g3-g4;h4-f4;f3-f5-d5-d7-b7"))
                add(JumpPathMove(4003, 4, "________b___bbb_bb_b__bbbbbb_bbbww____w_wwwwwwwwww_ww__w________", "f3-f4;f5-f3;e2-f2;f3-f1;e3-f3;f1-f4-h4;b4-c4;h4-b4;a4-c4-c6-e6-e8"))
                add(JumpPathMove(4004, 4, "__________b__b___bb__bbbbb___bbbb_www_wwwwww__www_w_____________", "e4-e5;f5-d5;d4-d6;c6-e6;c4-c5;b5-d5;b3-b4;a4-c4;c3-c5-e5-e7-g7"))
                add(JumpPathMove(4005, 4, "________bbbbbb_bbbb_bbb_____b_bbwwwww_______wwwwwww_wwww________", "b4-b5;b6-b4;c4-c5;c6-c4;d4-d5;e5-c5;e4-d4;c4-e4;a4-c4-c6-c8"))
                add(JumpPathMove(4006, 4, "________b__b_b__bbbbbbbb__bbb_bbwwwww__w_wwwwwww_ww___w_________", "a4-a5;a6-a4;b4-b5;b6-b4;b3-b5;c5-a5;c4-b4;a4-c4;c3-c5-c7-e7-g7"))
                add(JumpPathMove(4007, 4, "________b___bb__bb_bbbbb____bb__wwwbwwww_w__www____w_w__________", "a4-a5;a6-a4;c4-c5;a4-c4;c5-d5;e5-c5;b3-b4;c4-a4;e4-c4-c6-a6-a8"))
                add(JumpPathMove(4008, 4, "___________b_b__bbb___bbb__b___bwww__wwww_w__w_w________________", "a3-b3;a5-a3;g4-g5;g6-g4-e4;h3-g3;h5-h3;f3-e3;h3-f3-d3;c3-e3-e5-c5-c7-e7-g7;a3-c3"))
                add(JumpPathMove(4009, 4, "________b__b_b__bbbbbbbb_bb_bb_bwww__wwwwww_wwww____www_________", "g4-g5;g6-g4-e4;c3-d3;c5-c3;d3-d4;e4-c4;b3-d3;b5-b3;a3-c3-c5-c7-e7-g7"))
                add(JumpPathMove(4010, 4, "_________bbbbbbb_bb_b_bbbbb__b____w_w_wwwwww_ww_w_wwwww_________", "b3-b4;b5-b3;d3-d4;b3-d3-d1;e4-f4;c5-c3-c1;f4-f6-d6-d8;d1-d5;d8-d1-a1;a5-b5"))
                add(JumpPathMove(4011, 4, "________bbbbbbb_bb_b_bb___b__bbbww_w_w___ww_wwww_wwwww_w________", "g3-g4;g5-g3;e3-e4;g3-e3-e1;d4-c4;f5-f3-f1;c4-c6-e6-e8;e1-e7;e8-e1-h1"))
                add(JumpPathMove(4012, 4, "_________bb__bbbbbbbbbb___b__bbbwww_ww___ww__w_ww_wwwwww________", "a4-a5;a6-a4;c3-d3;c5-c3-e3-g3-g1;f2-f3;a4-c4;h3-g3;g1-g4;f4-h4-h6-h8"))
                add(JumpPathMove(4013, 4, "B______B_w___ww_w___w___________ww______w___w_w_______w_B______B", "g7-g8;h8-f8-f6-b6-b3-f3-h3;g2-h2;a8-a5;h2-h4;h1-h7-a7;a4-a6-a8;a1-*"))
                add(JumpPathMove(4014, 4, "________b__b_b_b_bb_bbbbbbb__bbb__wwwww_wwwww_www__ww_w_________", "e4-e5;e6-e4;e3-e5;f5-f3;g3-e3;g5-g3-g1;h3-g3;g1-g5-d5;d4-d6-d8"))
                add(JumpPathMove(4015, 4, "_________b__b_b_b__bbbbb_b_bb___w_wwwwwww__ww___w__w____________", "g4-g5;g6-g4;a4-a5;a6-a4;a3-a5-c5;d5-b5;c4-b4;b5-b3;d4-d5;d6-d4"))
                add(JumpPathMove(4016, 4, "______________bbbb__bbb_____bbwb_ww_w_b__w_wwwwb__ww__w_________", "f3-f4;f5-f3;b4-b5;b6-b4-d4-f4;g2-f2;g4-g2-e2;e3-g3;g6-g4-g2;d2-f2-h2-h4-h6-h8"))
                add(JumpPathMove(4017, 4, "_________b__b___bbbbb_bbb__b___bw___w_wwwwww___w__w_w_w_________", "h3-g3;h5-h3-f3;g4-g5;g6-g4;e4-f4;g4-e4;d3-e3;f3-d3;c3-e3-e5-c5-c7-a7"))
                add(JumpPathMove(4018, 4, "__________bbb___bbb_b_bbbbb_bbbbw_ww__wwwwww_www__ww_ww_________", "b3-b4;b5-b3;d3-e3;b3-d3-d1;g4-f4;c5-c3-c1;f4-f6-d6-d8;d1-*;d8-d1-b1-b7-d7-*"))
                add(JumpPathMove(4019, 4, "________b_______b__bb__bbbb__bbbw__w___www_wwwww__w_____________", "g3-g4;g5-g3;e3-e4;g3-e3-c3-c1;b3-c3;c1-c4;d4-b4-b6;a6-c6;a4-a6-a8"))
                add(JumpPathMove(4020, 4, "__________bbb_b_b_bbbbbbbbb___bbw_w_w__wwww_wwww__wwww__________", "g3-g4;g5-g3;e3-d3;g3-e3-e1;c4-d4;e1-e5;d4-d5;d6-d4;d3-d5-f5-f7-h7"))
                // Ids skip again: 4020 is followed by 4022.
                add(JumpPathMove(4022, 4, "__________b____bbbb__b_bb_b_bbbbwww____wwww__www_www____________", "b4-b5;b6-b4-d4;g3-g4;g5-g3-e3;d2-d3;d4-d2;c2-e2-e4-e6-g6;h6-f6;h4-h6-h8"))
                add(JumpPathMove(4023, 4, "__________b_b_b_bbb_bbbbb__bb__bw___ww_ww_w_wwww_w_w_ww_________", "a3-b3;a5-a3;c3-c4;a3-c3;f4-f5;f6-f4-d4-b4;e3-e4;e5-e3;f3-d3-b3-b5-b7-d7-f7-h7"))
                add(JumpPathMove(4024, 4, "___________b_b__bbbbbbbb_b___bb_wwwww_ww_w____ww_ww__w__________", "a4-a5;a6-a4;c4-c5;b5-d5-d3;f2-g2;a4-c4;g4-f4;f5-f3;g3-e3-c3-c5-c7-e7-g7"))
                add(JumpPathMove(4025, 4, "__________b_b__bb_bbbbbbbbbbbb__w__wwwwwww_wwww____wwww_________", "h4-h5;h6-h4;g4-g5;g6-g4;g3-g5;f5-h5;f4-g4;h4-f4;f3-f5-f7-d7-b7"))
                add(JumpPathMove(4026, 4, "________bbbb_b__bb_b_bbbbbb_bb__w_____wwwwwwwww_w_wwww_w________", "b3-b4;b5-b3;d3-d4;b3-d3-d1;f2-g2;d1-d5;e3-d3;d5-d2-f2-f4;g4-e4-e6-c6-c8"))
                add(JumpPathMove(4027, 4, "____________b_b_bb_bbbbbb___bb__ww___wwww___www____w_ww_________", "h4-h5;h6-h4;f4-e4;h4-f4-d4;a3-b3;a5-a3-c3;e3-d3;c3-e3;f3-d3-d5-d7-f7-h7"))
                add(JumpPathMove(4028, 4, "_________b__bb__bbbbbbbb_bb_bb_bwww__ww_www_wwww___wwww_________", "g4-g5;g6-g4-e4;c3-d3;c5-c3;d3-d4;e4-c4;b3-d3;b5-b3;a3-c3-c5-c7-a7"))
                add(JumpPathMove(4029, 4, "_________bb___b_bb_bbbbbbb_bbbb_wwwwwww_ww_wwwww_w_w____________", "b3-c3;b5-b3-b1;c4-c5;d5-b5;d4-d5;e5-c5;c3-b3;b1-b4;a4-c4-c6-c8"))
                add(JumpPathMove(4030, 4, "_________b__bbbbbb_bbbbbbbbb____w___wwwwwwww___ww_wwwww_________", "d3-d4;d5-d3-d1;e4-e5;e6-e4;f4-d4;d1-d5;c3-d3;d5-d2-b2-b4;a4-c4-c6-e6-e8"))
                add(JumpPathMove(4031, 4, "____________b_b_bb__bbbbb_bb_bb_ww___wwwwww__ww_w____w_w________", "g3-h3;g5-g3-e3;h4-g4;f5-f3-f1;c3-c4;c5-c3;b3-d3-f3;f1-f4-h4;h3-h5-h7-f7-d7"))
                add(JumpPathMove(4032, 4, "_________bb__b___bb__bbbbb___bbbb_www__wwwww_wwww_w___w_________", "e4-e5;f5-d5;d4-d6;c6-e6;c4-c5;b5-d5;b3-b4;a4-c4;c3-c5-e5-e7-g7"))
                add(JumpPathMove(4033, 4, "____________b_b_b__b_bbbbbb__bb_w__w__www_w__ww__w_w_ww_________", "h4-h5;h6-h4-f4;a3-b3;a5-a3;d4-e4;f4-d4;c3-d3;a3-c3-e3;f3-d3-d5-d7-f7-h7"))
                add(JumpPathMove(4034, 4, "________bb_bbbbbb__bbb_bb__bb__bww__wwwwww_ww__w_www_ww_________", "d3-d4;d5-d3-f3-f1;c2-c3;e5-e3;c3-c4;f1-f5;c4-c5;f5-b5;b4-b6-b8"))
                add(JumpPathMove(4035, 4, "___________b_b__bbb_b_bb_b____bbww_w_ww_ww__wwbw____ww__________", "h3-h4;h5-h3;a4-a5;a6-a4-c4-e4;e3-e5-e7-g7;g3-e3-e1;g7-g8;g5-g3;g8-g5-g1-c1-c7-h7-h5-h1"))
                add(JumpPathMove(4036, 4, "____________bb__bb_bbb_bb___b__bw__w__www_w_wwww_____w__________", "a3-b3;a5-a3;c3-c4;a3-c3;d4-d5;d6-d4-b4;e3-e4;e5-e3;f3-d3-b3-b5-b7"))
                add(JumpPathMove(4037, 4, "________bb_____bbb_bbbbbbb_bbb_bw__www_wwww_wwww__ww_w_w________", "b3-b4;b5-b3-d3-d1;f2-g2;d5-d3;e3-c3;e5-e3;f3-d3;d1-d4-g4;g3-g5-e5-e7"))
                // Level 5 starts here at id 5000, at index 211 (51 + 65 + 58 + 37).
                add(JumpPathMove(5000, 5, "_________b__bb_bbbbbbbbbbbb____b__wwwwwwwwww__ww_ww___ww________", "e4-e5;e6-e4;f4-f5;f6-f4;g4-g5;g6-g4;g3-g5;h5-f5;h4-g4;f4-h4;d4-f4-f6-f8"))
                add(JumpPathMove(5001, 5, "________bbb__b__bbbbbbbbb____bbbwwwwww__ww__wwwwww____ww________", "d4-d5;d6-d4;c4-c5;c6-c4;b4-b5;b6-b4;b3-b5;a5-c5;a4-b4;c4-a4;e4-c4-c6-c8"))
                add(JumpPathMove(5002, 5, "__________b_b_b_bbbbbbbbb_bb__bbww_ww__wwwww_wwww_w_w_w_________", "g3-g4;g5-g3-e3-e1;d3-e3;d5-d3-f3;a2-b2;e1-e5;b4-b5;b6-b4;b3-b5-d5-f5-f7-d7-b7"))
                add(JumpPathMove(5003, 5, "________b_bbbbbbbbbbbb_bb______bw____w_ww_www_ww_wwwwwww________", "f4-f5;f6-f4;a3-b3;a5-a3;c3-c4;a3-c3-c1;b2-a2;c1-c5;e3-e4;f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(5004, 5, "________b_bbbbbbbbbbbbb_b______bww___w__w_www_ww_wwwwwww________", "f4-f5;f6-f4;a3-b3;a5-a3;c3-c4;a3-c3-c1;b2-a2;c1-c5;e3-e4;f4-d4;d3-d5-b5-b7"))
                add(JumpPathMove(5005, 5, "_________b_b___b_b____bb_____w_bbw____ww___w__ww______w_________", "f5-f6;g6-e6;g4-g5;h5-f5;h4-g4;a4-c4;d3-d4;c4-e4;g4-f4;e4-g4;g3-g5-e5-e7-c7-a7"))
                add(JumpPathMove(5006, 5, "________bb__bbb_b___bbbbb__b___bww__w_w_ww_wwwww____ww__________", "h3-h4;h5-h3;f3-f4;h3-f3-f1;g4-h4;f1-f5;e4-e5;e6-e4;e3-e5-c5;f5-b5;b4-b6-b8"))
                add(JumpPathMove(5007, 5, "_________b__b_b_bb_bbbb_b_bbbbbb_w_wwww_wwwwwwwwww_w____________", "c3-c4;c5-c3;b2-c2;c3-c1;d2-c2;c1-c4-a4;d3-c3;d5-d3;c3-c4;a4-d4;e3-c3;e5-e3;f3-d3-d5-d7-f7-h7;f5-f3;g3-e3;g5-g3;h3-f3"))
                add(JumpPathMove(5008, 5, "________bb__b_bbbb_bbbbbbbbb_____w__wwwwwwwwww_w_ww_ww__________", "a3-a4;a5-a3;b2-a2;a3-a1;b4-a4;a1-a5;g4-g5;g6-g4;b3-a3;a5-a2-d2-d4;e4-c4-c6;g4-e4;e3-e5-c5-a5;a6-a4;c6-a6-a8"))
                add(JumpPathMove(5009, 5, "________bb__b_b__b_bbbbbbbbb_bb____wwwwwwww_wwww_ww__ww_________", "f2-e2;d5-d3;e2-d2;d3-d1;e4-d4;d1-d5;e3-d3;d5-d2-h2;a3-a4;a5-a3;b2-a2;h2-b2-b4;a2-a4-c4-c6-a6-a8"))
                add(JumpPathMove(5010, 5, "________b___b_bbbbbbbbbbb_bb__b_www_ww_www_w_ww__ww_www_________", "d3-d4;c5-c3-c1;d4-c4;c1-c5;e4-d4;d5-d3;b4-b5;b6-b4;b3-b5-d5-d7-f7;g7-e7;h4-h5;h6-h4;f4-g4;h4-f4;f3-f5-f7-d7"))
                add(JumpPathMove(5011, 5, "_________b_bbb__bb_bbbbbbbb__bb____wwwwwww_wwww__w_www_w________", "e4-e5;e6-e4-c4;d3-c3;c4-c2-a2;a3-a4;a5-a3-c3;g3-h3;g5-g3;e3-e4;g3-e3-e1;d2-c2;f5-f3-f1;c2-c4-c6-e6-e8;e1-e5;e8-e1-g1-g7-e7-c7-a7-a5-h5-h8"))
                add(JumpPathMove(5012, 5, "________bbbbb__b_b_bbbbbb_w_b_bb_w_w_wwww_w_wwww_w_w__ww________", "c5-c6;c7-c5;a3-a4;a5-a3;c3-b3;a3-c3;d4-d5;d6-d4;d2-d3;d4-d2;f4-f5;f6-f4-f2;g2-e2-c2-c4-c6-a6-a8"))
                add(JumpPathMove(5013, 5, "__________b_b_bbbbbbbbbbb_bbb___ww___wwww_www_w_w__wwwww________", "e3-e4;e5-e3-e1;g4-g5;g6-g4-e4;h4-h5;h6-h4;g3-g4;h4-f4;d2-e2;e1-e3;d3-f3-f5-f7-d7-b7"))
                add(JumpPathMove(5014, 5, "____________bb__bbbbb_bbbbbb_bbbww__w__wwwwwwwww_w_www__________", "g3-g4;g5-g3;c3-c4;c5-c3;e4-e5;e6-e4;e3-e5-c5-c7;c3-e3-e1;c7-c8;g3-e3;d2-d3;e3-c3;c8-c1-g1-g8"))
                add(JumpPathMove(5015, 5, "__________b_b_b_bbbbbbbbbb___bbb_w_www_wwwww_wwww__ww_w_________", "g3-g4;g5-g3-e3-e1;b4-c4;e1-e5;a2-b2;f5-f3;d4-d5;d6-d4-b4;c3-c4;b4-d4;d3-d5-f5-f7-d7-b7"))
                add(JumpPathMove(5016, 5, "________b_bbbbbb_b_bbb_bbbb___b____ww__www_w_wwwwwwwwww_________", "b3-b4;b5-b3-b1;a2-b2;b1-b3-e3-e5;g2-h2;e5-e1;d4-e4;e1-e5;h4-h5;h6-h4;h3-h5-f5-d5-b5-b7"))
                add(JumpPathMove(5017, 5, "_________b_bb_b_bbb__bbbbbb__bbbw_ww_w_wwwww_wwww_ww_w__________", "d4-d5;c5-e5;b3-b4;b5-b3;d3-d4;b3-d3-d1;g3-g4;g5-g3-e3;a3-b3;a5-a3-c3-c1;h3-g3;h5-h3-f3-f1;d4-e4;f5-f3;e4-e6-e8;c1-c5;e8-e1-h1-h7-f7-f5-a5-a7-c7-c1-g1-g7-b7-b3-h3"))
                add(JumpPathMove(5018, 5, "__________b_b__bbb__bb_bb___b__ww___ww__w_w_www_w_______________", "a2-b2;h6-h4;a3-b3;a5-a3;c3-c4;a3-c3;f4-f5;f6-f4-d4-b4;e3-e4;e5-e3;f3-d3-b3-b5-b7-d7-f7"))
                add(JumpPathMove(5019, 5, "_________b______b_b___bbbbbbbb__w_____wwwwwww_ww____w___________", "c3-c4;c5-c3;e3-f3;c3-e3-e1;f3-f4;f5-f3;g3-e3;e1-e4;g4-g5;g6-g4;h4-f4-d4-d6-b6-b8"))
                add(JumpPathMove(5020, 5, "___________b_b__b___bbbbbb__b__bb_w__wwww_w_w_www_w__w__________", "e3-e4;e5-e3;g3-f3;e3-g3;h3-f3;h5-h3;f3-g3;h3-f3-f1;a3-b3;f1-f5;c4-c5;b5-d5;b3-b4;a4-c4;c3-c5-e5-g5-g7-e7-c7"))
                add(JumpPathMove(5021, 5, "________b______bb__b___bww___bb_w_wbw__w______ww________________", "a4-b4;a6-a4;b5-c5;d4-f4;c5-d5;d6-d4;c4-e4-g4-g6;h6-f6;g3-g4;a4-c4;g4-g5;f5-h5;h4-h6-h8"))
                add(JumpPathMove(5022, 5, "__________bb____b__b____bww_bbbb_w_w____w_b_wwww_w______________", "d4-d5;d6-d4;h3-h4;h5-h3;e3-e4;d4-f4-f2;b4-c4;h3-f3;c5-d5;e5-c5;c4-c6-c8;a5-c5;c8-c4-c2-g2-g7-a7-a5-g5;f3-f2"))
                add(JumpPathMove(5023, 5, "_______________bb_b_b_b__b_b____b_w_b____w_w_w_ww_w_w__w________", "a2-a3;a4-a2;c2-b2;a2-c2;e2-d2;c2-e2;b3-b4;b5-b3;d3-c3;b3-d3;f3-f4;e4-g4;h3-g3;g4-g2;h2-f2-d2-d4-d6-f6-h6-h8"))
                add(JumpPathMove(5024, 5, "__________b_____bbbbbbbb_bbbbbbb_www__w_wwwwwwwww___ww_w________", "e3-e4;e5-e3-e1;f2-e2;e1-e4-h4;d3-e3;d5-d3;e3-e4;h4-d4;c3-e3;c5-c3;b3-d3-d5-d7-b7;b5-b3;a3-c3"))
                add(JumpPathMove(5025, 5, "__________b__bb_bbbbbbbbbbbb_b___www__wwwwww_wwww____www________", "h4-h5;h6-h4-f4;d3-e3;d5-d3;e3-e4;f4-d4;c3-e3;c5-c3;b3-d3-d5-d7-b7;b5-b3;a3-c3"))
                add(JumpPathMove(5026, 5, "__________b_b_b_bbbbbbbbb_bb_bb__ww_w_wwwwww_www_www___w________", "e4-e5;e6-e4;b4-b5;b6-b4-d4;f3-f4;f5-f3;g3-e3-e5;g5-g3;h3-f3;d5-f5;d3-d5-d7-f7-h7"))
                add(JumpPathMove(5027, 5, "__________bbbbbbbbb_b_b_bb_b_b_bw_w_w_w_ww_w_w_wwww_wwww________", "g4-g5;g6-g4;e4-e5;e6-e4;c4-c5;c6-c4;d3-d4;d5-d3;c2-c3;c4-c2;b2-d2-d4-f4-h4-h6-h8"))
                add(JumpPathMove(5028, 5, "_________b______bbbbb_bb___bbbbbw_ww___w_w_wwwww_w_ww___________", "e3-e4;e5-e3-c3-a3;d2-c2;d5-d3;a4-a5;a6-a4;c4-b4;a4-c4;f3-f4;f5-f3;g3-e3-c3-c5-c7-a7"))
                add(JumpPathMove(5029, 5, "________b_b____bb_bbb__bbbbbbbbbw_www__wwwwwwwww_w___w_w________", "b3-b4;b5-b3-b1;c4-b4;b1-b8;c3-b3;b8-b2-g2-g4;h4-f4-f6;e6-g6;e4-e6;d6-f6;d4-d6-b6;a6-c6;a4-a6-a8"))
                add(JumpPathMove(5030, 5, "__________b__bbbbbbbbbbbbbb_b___ww_ww_wwwwwww__ww__ww__w________", "c3-c4;c5-c3;d2-c2;c3-c1;b4-c4;c1-c5;d4-c4;c5-c2-g2-g5;h4-h5;h6-h4;h3-h5-f5-d5-d7-b7"))
                add(JumpPathMove(5031, 5, "___________bb_b_bb_bbbbbbbbbb__bww__wwwwwwwww_www____ww_________", "d3-d4;d5-d3-f3-f1;b4-c4;e5-e3;c4-c6;f1-f5;g4-g5;g6-g4;g3-g5-e5;e6-e4;c6-e6-g6-g8"))
                add(JumpPathMove(5032, 5, "________b_b_bb__bbbb__b___bb___bwww___w_w_ww_w_www__ww__________", "d3-d4;d5-d3-b3-b1;g4-h4;c5-c3;h4-h6-f6-f8;b1-b5;a4-a5;a6-a4;a3-a5-c5;c6-c4;a2-b2"))
                add(JumpPathMove(5033, 5, "________bb___bbbbb___bbb_bbbb__ww_____wwwwww__w__w_w_www________", "c3-c4;c5-c3-e3;g4-g5;g6-g4;h4-f4;h6-h4;f4-g4;h4-f4;f2-f3;f4-f2;g2-e2-e4-e6-g6-g8"))
                add(JumpPathMove(5034, 5, "________b__b_bb_bbb_b_bb_bbbb_bbw_w___w_wwwwwwww__wwwww_________", "h3-h4;h5-h3;b3-b4;b5-b3;f3-f4;h3-f3-f1;c4-d4;g5-g3-g1;d4-d6-f6-f8;f1-f5;f8-f1-h1-h7-f7-b7-b5-d5-g5-g8"))
                add(JumpPathMove(5035, 5, "________b_b_b_bb_bbbbbbbbb_bb____w__wwwwww_ww___wwwwww_w________", "h4-h5;h6-h4;d3-d4;d5-d3-f3-f1;b4-a4;e5-e3-e1;a4-a6-a8;f1-f5;a8-h8;h4-f4;h8-h5-d5-d7-f7-f5-f1-a1"))
                add(JumpPathMove(5036, 5, "_________b__bbbbbbwbbb_bbb__b_b__w_w___wwww_w_www__wwww_________", "e3-e4;e5-e3-e1;h4-h5;h6-h4-h2;d4-d5;d6-d4;c3-c4;b6-d6;b4-b6-b8;d4-b4-b2;b8-b1-h1-h5-d5-d8"))
                add(JumpPathMove(5037, 5, "__________bb__b_b_b__bbbbb_bb_bbw__b_ww_wwwwwwwww__ww_w_________", "h3-h4;h5-h3;f4-f5;f6-f4-f2-h2;a4-b4;h3-f3;b4-b6-d6-d8;g5-g3;e2-f2;f3-f1;a3-a4;a5-a3-a1;d2-c2;d4-d2-b2;d8-d1-h1-h3-h7-f7-a7-a2-g2-g4-g8"))
                add(JumpPathMove(5038, 5, "__________bb_b__bb_bbbb_b__bb_bbwbwwwww_w__wwwww_w_w__w_________", "h3-h4;h5-h3;f4-f5;f6-f4-f2-h2;a3-b3;a5-a3-c3;d3-b3-b5-b7;h3-f3-d3-d1;b7-b8;d5-d3;b8-c8;e5-e3;c8-c5-h5-h1-a1-a7-e7-e5-e1"))
                add(JumpPathMove(5039, 5, "________b_b_bbb_bwbbbbbbb_bb___bw__wwwww_www___w_wwwww__________", "f2-g2;a5-a3;f4-f5;f6-f4;h3-g3;h5-h3-f3;b3-b4;f4-h4;c3-b3;a3-c3-e3-e1;b4-b5;d5-d3-d1;b5-d5-d7-b7;a7-c7;b6-d6-f6-f8;e1-e6;f8-f1-a1-a7-d7-f7-h7-h5-h1"))
                add(JumpPathMove(5040, 5, "__________b_bb__bbbbbbb_bb_bb__bw_wwwww_w_w_wwww__w_ww__________", "f4-f5;f6-f4-h4-h2;a3-b3;d5-d3;g3-h3;a5-a3;f3-f4;d3-f3-f1;b3-b4;b5-b3-d3;h3-h4;e5-e3-e1;h4-h6-f6-f8;f1-f5;f8-f3-b3-b7-d7-d1-h1-h7-a7-a5-a1"))
                add(JumpPathMove(5041, 5, "_________b_b__b_bbbb_bbbbbb__bbbwwwww_w_ww_w_wwww_ww__w_________", "b3-c3;b5-b3;c2-b2;b3-b1;c4-b4;b1-b5;h3-h4;h5-h3;e4-e5;f5-d5;f3-f4;h3-f3;a2-b2;g5-g3-g1;a3-b3;a5-a3;c3-c4;c5-c3-e3;f4-f5;d5-d3-d1;f5-f7-h7;a3-c3;h7-h8;b5-b1;h8-h1-f1-f7-c7-c5-c1-g1-g7-a7-a1-e1-e6-c6-a6"))
                add(JumpPathMove(5042, 5, "_________b__bb__bb_bb_bb_bbbbbbbww__w_wwwwwwwwww_w__ww__________", "c3-c4;c5-c3;a4-a5;a6-a4-a2-c2;g4-f4;c3-a3;f4-f6-f8;b5-b3;g3-g4;g5-g3;d3-d4;d5-d3;e3-c3;e5-e3-e1;f8-e8;g3-e3;e8-d8;b3-d3;d8-d5-d1-g1-g7-d7-a7-a2-e2-e4-e8"))
                add(JumpPathMove(5043, 5, "________b_b_bb_bbbbb__bb__bbbbb_www___ww_wwwwwww_www__w_________", "f3-f4;f5-f3;g2-f2;f3-f1;a4-a5;a6-a4;b3-a3;a4-a2;d3-d4;d5-d3-b3-b1;e3-e4;c5-c3-c1;e4-e6-e8;b1-b5;g3-f3;g5-g3-e3;e8-e1-a1-a5-d5-d7-b7-b1-g1-g7-c7-c1"))
                add(JumpPathMove(5044, 5, "________b___bb_bb_bbbb_bbbbb__bbw_w__w_wwwwwwwwww__www__________", "b3-b4;b5-b3;d3-d4;b3-d3-d1;f4-g4;d5-d3;g4-g6;c5-c3;f3-f4;d3-f3-f1;f4-f5;f6-f4;g3-g4;h6-f6;h4-h6-h8;f4-h4-h2;h8-h1-e1-c1-c4-c8"))
            }
            return levels
        }

        @JvmStatic
        suspend fun joinAllJobs(list: List<Job>) {
            // The jobs are joined one at a time, but the total wait still ends when the last job
            // finishes, so the order of the list does not change how long this takes. An empty
            // list returns immediately.
            for (job in list) {
                // join() completes normally whether the job succeeded, failed or was cancelled, so
                // a failing job does not stop the loop. It throws only when the calling coroutine
                // is itself cancelled, which abandons the remaining joins.
                job.join()
            }
        }

        // Starts the block on the completion's dispatcher; a failure while starting is reported to the completion and rethrown.
        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun <T> startCancellable(
            block: suspend AbstractCoroutine<T>.() -> T,
            receiver: AbstractCoroutine<T>,
            completion: AbstractCoroutine<T>
        ) {
            try {
                // Creating the coroutine does not run the block. intercepted() wraps it with the
                // ContinuationInterceptor found in the completion's context, and if that context
                // has none, the continuation is returned unwrapped.
                val continuation = block.createCoroutineUnintercepted(receiver, completion).intercepted()
                // Resuming with Unit is what runs the block for the first time. The cancellable
                // form checks the Job in the context, so if that coroutine is already cancelled,
                // the block is resumed with a CancellationException instead of running normally.
                continuation.resumeCancellableWith(Result.success(Unit))
            } catch (e: Throwable) {
                // Without this call the completion would never finish, and anything joining or
                // awaiting it would wait forever. Resuming it with the failure moves it into a
                // failed state first.
                completion.resumeWith(Result.failure(e))
                // The exception is rethrown after the completion has been failed, so the caller of
                // this method sees the same error that the coroutine recorded.
                throw e
            }
        }

        // Maps a credential error type to its exception; unknown types fall back to a custom exception.
        @JvmStatic
        fun createGetCredentialException(sequence: CharSequence?, errorType: String): t0.i_2 {
            // The match is exact and case-sensitive: a type string differing only in case misses
            // every branch here and also the prefix test below, so it ends at the final fallback.
            when (errorType) {
                "android.credentials.GetCredentialException.TYPE_UNKNOWN" -> return t0.l_2(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION" -> return t0.m_2(sequence)
                "android.credentials.GetCredentialException.TYPE_INTERRUPTED" -> return t0.j_2(sequence)
                "android.credentials.GetCredentialException.TYPE_USER_CANCELED" -> return t0.g_2(sequence)
                "android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL" -> return t0.n_2(sequence)
                "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION" -> return t0.k_2(sequence)
            }
            // Any type that begins with this prefix, including one equal to the prefix alone, is
            // handled in this branch. ignoreCase is false, so the comparison is case-sensitive.
            if (errorType.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                // The CharSequence is converted once here, so both the call below and the fallback
                // in the catch get the same String. A null sequence gives a null message.
                val message = sequence?.toString()
                return try {
                    if (!errorType.startsWith("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION", false)) {
                        throw w0.a_2()
                    }
                    // If this call throws w0.a_2, the result is built by the catch from the same
                    // message and type, so this branch always returns a value and never reaches
                    // the final fallback.
                    v0.b_2.a_2.a(errorType, message)
                } catch (e: w0.a_2) {
                    // This passes the converted String, while the fallback at the end of the
                    // method passes the original CharSequence.
                    t0.h(message, errorType)
                }
            }
            // This is reached only when errorType matched none of the six exact types and does not
            // start with the prefix above.
            return t0.h(sequence, errorType)
        }
    }
}
