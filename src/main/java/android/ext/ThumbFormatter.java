/*
 * Turns one 32-bit Thumb-2 instruction word into assembler text. formatInstruction first asks
 * InstructionMatcher and then FormatMatcher, and only when both return null does it scan a table.
 * In that table opcodeMasks holds a (value, mask) pair for each entry of formatStrings, and the
 * first entry whose masked instruction bits equal its value supplies a format string. That string
 * is expanded one character at a time, and each % directive pulls bit fields, registers, shifts,
 * immediates or branch targets out of the word. OperandCodec helps here: its readBitField leaves
 * its result in the fieldValue and fieldWidth of the instance that is passed in. After expansion,
 * a hex note may follow for a large immediate and a marker when SP or PC appeared, while
 * getSpecialRegisterName serves the special-register directives.
 */
package android.ext;

import android.app.AppStringDecoder;
import android.cipher.StringDecoderH;
import android.keys.StringDecoderI;
import android.decode.StringDecoderA;
import android.decode.StringDecoderB;
import android.decode.StringDecoderC;
import android.decode.StringDecoderD;
import android.decode.StringDecoderE;
import android.decode.StringDecoderF;
import android.decode2.StrDecoderA;
import android.decode2.StrDecoderB;
import android.decode2.StrDecoderC;
import android.fix.DecoderG;
import android.fix.EncodedStringDecoderC;
import android.fix.FixStringDecoder;
import android.fix.StringDecoderG;
import android.lang.DecoderH;
import android.lang.EncodedStringDecoderD;
import android.lang.IntKeyDecoder;
import android.lang.LangStringDecoder;
import android.lang.LangTextDecoder;

import com.jiusui.nb.HexXorDecoder;
import com.jiusui.nb.HexXorIndexDecoder;
import com.jiusui.nb.HexXorLoopDecoder;
import com.jiusui.nb.HexXorMarkerDecoder;
import com.jiusui.nb.HexXorNegDecoder;
import com.jiusui.nb.HexXorWhileDecoder;

import java.util.Locale;

import lasm.DecoderK;
import lasm.DecoderL;
import lasm.DecoderM;
import lasm.DecoderN;
import lasm.DecoderO;
import lasm.EncodedStringDecoderJ;

import luaj.DecoderP;
import luaj.DecoderQ;
import luaj.DecoderT;
import luaj.a.HexStringDecoder;
import luaj.codec.LuajStringDecoder;
import luaj.a.StringCipher;
import luaj.a.StringDecoderS;

/**
 * Holds only static state: the encoded pool, the match table and the formats, all built once when
 * the class is initialized and afterwards only read by the two static methods below.
 */
class ThumbFormatter {
    /**
     * Pool of encoded values shared by every decode call in this class: the static initializer,
     * getSpecialRegisterName and several directive handlers. Each call site passes the whole array
     * together with two ints and a key. Each of those three is computed on the spot as a constant
     * XORed with IntKeyDecoder.decodeKey of a short string.
     */
    private static final short[] encodedStrings = {1447, 1457, 1442, 1464, 1489, 1431, 1498, 1443, 1628, 1627, 1608, 1611, 1597,
            1576, 1589, 1577, 1660, 1590, 1615, 3124, 3123, 3115, 3109, 3138, 3076, 3145, 3120, 3182, 3143, 3138, 3158,
            3157, 3146, 3158, 3154, 3093, 3147, 3143, 3132, 3138, 3158, 3153, 3146, 3158, 3166, 3125, 3130, 1453, 1450,
            1458, 1462, 1499, 1437, 1488, 1449, 1527, 1502, 1499, 1487, 1484, 1491, 1487, 1483, 1420, 1490, 1502, 1445,
            1499, 1487, 1480, 1491, 1487, 1479, 1452, 1443, 1584, 1591, 1583, 1606, 1536, 1613, 1588, 1642, 1603, 1606,
            1618, 1617, 1614, 1618, 1622, 1553, 1615, 1603, 1592, 1606, 1618, 1621, 1614, 1618, 1626, 1585, 1598, 2127,
            2120, 2128, 2137, 2116, 2142, 2105, 2175, 2098, 2123, 2069, 2108, 2105, 2092, 2097, 2095, 2158, 2096, 2108,
            2105, 2093, 2094, 2097, 2093, 2089, 2158, 2096, 2108, 2119, 2105, 2093, 2090, 2097, 2093, 2085, 2126, 2113,
            2435, 2436, 2460, 2453, 2440, 2456, 2549, 2483, 2558, 2439, 2521, 2544, 2549, 2528, 2557, 2531, 2466, 2556,
            2544, 2549, 2529, 2530, 2557, 2529, 2533, 2466, 2556, 2544, 2443, 2549, 2529, 2534, 2557, 2529, 2537, 2434,
            2445, 2747, 2748, 2724, 2733, 2736, 2765, 2699, 2758, 2751, 2785, 2760, 2765, 2776, 2757, 2779, 2714, 2756,
            2760, 2765, 2777, 2778, 2757, 2777, 2781, 2714, 2756, 2760, 2739, 2765, 2777, 2782, 2757, 2777, 2769, 2746,
            2741, 2561, 2566, 2590, 2583, 2570, 2582, 2679, 2609, 2684, 2565, 2651, 2674, 2679, 2658, 2687, 2657, 2592,
            2686, 2674, 2679, 2659, 2656, 2687, 2659, 2663, 2592, 2686, 2674, 2679, 2666, 2687, 2659, 2659, 2592, 2686,
            2674, 2569, 2679, 2659, 2660, 2687, 2659, 2667, 2560, 2575, 1343, 1335, 1330, 1329, 1366, 1296, 1373, 1316,
            1402, 1363, 1366, 1346, 1345, 1374, 1346, 1350, 1281, 1375, 1363, 1320, 1366, 1346, 1349, 1374, 1346, 1354,
            1313, 1326, 2334, 2326, 2323, 2330, 2423, 2353, 2428, 2309, 2395, 2418, 2423, 2403, 2400, 2431, 2403, 2407,
            2336, 2430, 2418, 2313, 2423, 2403, 2404, 2431, 2403, 2411, 2304, 2319, 1506, 1514, 1519, 1419, 1485, 1408,
            1529, 1447, 1422, 1419, 1439, 1436, 1411, 1439, 1435, 1500, 1410, 1422, 1525, 1419, 1439, 1432, 1411, 1439,
            1431, 1532, 1523, 2426, 2418, 2423, 2419, 2414, 2420, 2323, 2389, 2328, 2401, 2367, 2326, 2323, 2311, 2308,
            2331, 2311, 2307, 2372, 2330, 2326, 2413, 2323, 2311, 2304, 2331, 2311, 2319, 2404, 2411, 2511, 2503, 2498,
            2502, 2523, 2507, 2470, 2528, 2477, 2516, 2442, 2467, 2470, 2482, 2481, 2478, 2482, 2486, 2545, 2479, 2467,
            2520, 2470, 2482, 2485, 2478, 2482, 2490, 2513, 2526, 2906, 2898, 2903, 2899, 2894, 2867, 2933, 2872, 2881,
            2847, 2870, 2867, 2855, 2852, 2875, 2855, 2851, 2916, 2874, 2870, 2893, 2867, 2855, 2848, 2875, 2855, 2863,
            2884, 2891, 2232, 2224, 2229, 2225, 2220, 2224, 2257, 2199, 2266, 2211, 2301, 2260, 2257, 2245, 2246, 2265,
            2245, 2241, 2182, 2264, 2260, 2257, 2252, 2265, 2245, 2245, 2182, 2264, 2260, 2223, 2257, 2245, 2242, 2265,
            2245, 2253, 2214, 2217, 2640, 2625, 2640, 2592, 2593, 2641, 2614, 2603, 2622, 2594, 2594, 2624, 2623, 2611,
            2614, 2594, 2597, 2622, 2594, 2602, 2624, 2623, 2611, 2614, 2595, 2622, 2592, 2624, 2621, 2628, 1900, 1917,
            1900, 1820, 1821, 1895, 1802, 1814, 1794, 1822, 1822, 1916, 1795, 1807, 1802, 1822, 1817, 1794, 1822, 1814,
            1916, 1795, 1807, 1802, 1823, 1794, 1820, 1916, 1793, 1912, 1478, 1495, 1478, 1462, 1463, 1490, 1440, 1469,
            1448, 1460, 1460, 1494, 1449, 1445, 1440, 1460, 1459, 1448, 1460, 1468, 1494, 1449, 1445, 1440, 1461, 1448,
            1462, 1494, 1451, 1490, 2038, 2023, 2038, 1926, 1927, 2038, 2039, 1936, 1933, 1944, 1924, 1924, 2022, 1945,
            1941, 1936, 1924, 1923, 1944, 1924, 1932, 2022, 1945, 1941, 1936, 1925, 1944, 1926, 2022, 1947, 2018, 2528,
            2545, 2528, 2448, 2449, 2528, 2539, 2438, 2459, 2446, 2450, 2450, 2544, 2447, 2435, 2438, 2450, 2453, 2446,
            2450, 2458, 2544, 2447, 2435, 2438, 2451, 2446, 2448, 2544, 2445, 2548, 265, 280, 265, 377, 376, 265, 285,
            367, 370, 359, 379, 379, 281, 358, 362, 367, 379, 380, 359, 379, 371, 281, 358, 362, 367, 378, 359, 377,
            281, 356, 285, 2598, 2618, 2623, 2643, 2581, 2648, 2593, 2687, 2646, 2643, 2583, 1301, 1299, 1302, 1396,
            1330, 1407, 1286, 1368, 1393, 1394, 1396, 1377, 1404, 1378, 1333, 2469, 2476, 2467, 2500, 2434, 2511, 2486,
            2536, 2497, 2500, 2484, 2172, 2155, 2170, 2077, 2139, 2070, 2159, 2097, 2072, 2077, 2157, 607, 598, 601,
            574, 632, 565, 588, 530, 571, 574, 590, 1210, 1197, 1212, 1243, 1181, 1232, 1193, 1271, 1246, 1243, 1195,
            1629, 1607, 1622, 1585, 1655, 1594, 1603, 1565, 1588, 1585, 1601, 2390, 2369, 2380, 2387, 2336, 2406, 2347,
            2386, 2316, 2341, 2336, 2365, 2344, 2356, 2356, 2423, 2345, 2341, 2336, 2356, 2355, 2344, 2356, 2364, 2423,
            2345, 2341, 2336, 2357, 2344, 2358, 2423, 309, 292, 297, 310, 325, 259, 334, 311, 361, 320, 325, 344, 333,
            337, 337, 274, 332, 320, 325, 337, 342, 333, 337, 345, 274, 332, 320, 325, 336, 333, 339, 274, 1430, 1416,
            1437, 1531, 1469, 1520, 1417, 1495, 1534, 1531, 1416, 1924, 1944, 1936, 1923, 2033, 1975, 2042, 1923, 2013,
            2036, 2033, 1973, 1305, 1287, 1289, 1391, 1321, 1380, 1309, 1347, 1386, 1391, 1281, 597, 596, 587, 574, 632,
            565, 588, 1997, 2013, 2001, 2008, 2000, 1969, 2039, 1978, 1987, 514, 531, 528, 624, 566, 635, 514, 1032,
            1049, 1046, 1146, 1084, 1137, 1032, 2229, 2211, 2224, 2243, 2181, 2248, 2225, 296, 297, 310, 323, 261, 328,
            305, 367, 326, 285, 323, 342, 331, 337, 258, 283, 1549, 1564, 1566, 1661, 1595, 1654, 1551, 1617, 1656,
            1661, 1552, 2051, 2060, 2066, 2053, 2072, 2149, 2083, 2158, 2071, 1157, 1174, 1173, 1167, 1155, 1256, 1169,
            1251, 1265, 1249, 1159, 1251, 1264, 1249, 1167, 1251, 1267, 1249, 1152, 1251, 1182, 1256, 1169, 1927, 1940,
            1943, 1933, 1920, 2026, 1939, 2017, 2035, 2019, 1925, 2017, 2034, 2019, 1933, 2017, 2033, 2019, 1922, 2017,
            1948, 2026, 1939, 2338, 2360, 2346, 2373, 2307, 2382, 2359, 2409, 2368, 2373, 2385, 2390, 2381, 2385, 2393,
            2322, 2373, 2328, 3174, 3186, 3185, 3184, 3190, 3089, 3159, 3098, 3171, 3133, 3092, 3089, 3077, 3074, 3097,
            3077, 3085, 3142, 3089, 3078, 3077, 3091, 3093, 3224, 3212, 3215, 3203, 3211, 3311, 3241, 3300, 3229, 3267,
            3306, 3311, 3323, 3324, 3303, 3323, 3315, 3256, 3311, 3320, 3323, 3309, 3307, 1916, 1891, 1890, 1812, 1874,
            1823, 1894, 1848, 1809, 1812, 1801, 1820, 1792, 1792, 1859, 1821, 1809, 1812, 1909, 405, 390, 389, 501, 499,
            486, 507, 482, 434, 499, 398, 504, 385, 1552, 1542, 1542, 1633, 1575, 1642, 1555, 1613, 1636, 1567, 1633,
            1653, 1650, 1641, 1653, 1661, 1590, 1640, 1633, 1652, 1641, 1655, 1590, 1561, 1633, 1596, 2520, 2510, 2500,
            2473, 2543, 2466, 2523, 2437, 2476, 2519, 2473, 2493, 2490, 2465, 2493, 2485, 2558, 2464, 2476, 2473, 2492,
            2465, 2495, 2558, 2464, 2496, 2527, 2496, 2476, 2479, 2493, 2513, 2473, 2548, 3210, 3225, 3226, 3200, 3212,
            3308, 3326, 3310, 3208, 3308, 3327, 3310, 3200, 3308, 3324, 3310, 3215, 3301, 3305, 3306, 3308, 3321, 3300,
            3325, 3245, 3308, 3217, 3303, 3230, 2529, 2546, 2545, 2539, 2534, 2439, 2453, 2437, 2531, 2439, 2452, 2437,
            2539, 2439, 2455, 2437, 2532, 2446, 2434, 2433, 2439, 2450, 2447, 2454, 2502, 2439, 2554, 2444, 2549, 2287,
            2281, 2302, 2287, 2201, 2271, 2194, 2283, 2229, 2204, 2284, 2303, 2192, 2204, 2288, 2286, 2192, 2204, 2207,
            2201, 2188, 2193, 2187, 2264, 3149, 3155, 3154, 3109, 3171, 3118, 3159, 3081, 3104, 3109, 3139, 3116, 3104,
            3109, 3121, 3126, 3117, 3121, 3129, 3186, 2195, 2203, 2189, 2202, 2183, 2298, 2236, 2289, 2184, 2262, 2303,
            2298, 2286, 2285, 2290, 2286, 2282, 2221, 2291, 2303, 2180, 2298, 2286, 2281, 2290, 2286, 2278, 2221, 2178,
            1499, 1491, 1477, 1490, 1487, 1458, 1443, 1448, 1503, 1493, 1458, 1524, 1465, 1472, 1438, 1463, 1458, 1446,
            1445, 1466, 1446, 1442, 1509, 1467, 1463, 1484, 1458, 1446, 1441, 1466, 1446, 1454, 1509, 1482, 2519, 2462,
            2437, 2432, 2437, 2436, 2460, 2437, 2517, 2388, 2373, 2374, 2375, 1014, 1022, 1007, 1004, 1005, 2353, 2357,
            2340, 2343, 2342, 2870, 2869, 2868, 3002, 2979, 2976, 2977, 615, 626, 625, 624, 592, 604, 585, 586, 587,
            2401, 2431, 2428, 1926, 1925, 1926, 2261, 2263, 2252, 2248, 2244, 2262, 2254, 670, 669, 655, 665, 652, 654,
            661, 2295, 2292, 2278, 2288, 2277, 2279, 2300, 2282, 2296, 2292, 2285, 1209, 1214, 1194, 1203, 1195, 1202,
            1214, 1196, 1204, 2085, 2089, 2088, 2098, 2100, 2089, 2090, 364, 366, 366, 382, 272, 305, 382, 266, 310,
            299, 307, 316, 365, 364, 382, 307, 319, 298, 317, 310, 382, 312, 305, 300, 382, 669, 646, 2287, 2246, 2269,
            2246, 2262, 2206, 939, 898, 921, 898, 926, 1015, 1004, 1010, 1008, 999, 998, 1003, 993, 1014, 995, 992,
            1006, 999, 924, 1653, 1655, 1652, 1636, 1549, 1578, 1586, 1573, 1576, 1581, 1568, 1636, 1570, 1579, 1590,
            1577, 1573, 1584, 1636, 1575, 1580, 1573, 1590, 1636, 1635, 750, 754, 745, 2463, 2436, 629, 622, 617, 745,
            1959, 1963, 1991, 2008, 1991, 1963, 1960, 3217, 3229, 3313, 3310, 3311, 3229, 3230, 837, 841, 808, 826, 827,
            841, 842, 1878, 1882, 1832, 1832, 1826, 2205, 2193, 2275, 2302, 2275, 2193, 2194, 2910, 2863, 2851, 2848,
            738, 715, 720, 715, 2119, 2123, 1224, 1220, 1192, 1207, 1192, 1220, 1223, 2363, 2359, 2347, 2402, 2425,
            2419, 2418, 2417, 2430, 2425, 2418, 2419, 2345, 2378, 1240, 1236, 1239, 2466, 2478, 2477, 1230, 1215, 1203,
            1930, 1930, 435, 435, 3310, 3298, 3297, 1710, 1698, 1697, 2131, 2143, 2110, 2092, 2093, 2143, 2140, 1480,
            1476, 1448, 1463, 1448, 1476, 1479, 2617, 2613, 2631, 2650, 2631, 2613, 2614, 875, 865, 2427, 2424, 2425,
            2420, 2254, 2253, 2255, 2271, 2230, 2193, 2185, 2206, 2195, 2198, 2203, 2271, 2201, 2192, 2189, 2194, 2206,
            2187, 2271, 2204, 2199, 2206, 2189, 2271, 2264, 1733, 1753, 1730, 2954, 2961, 2967, 2956, 2955, 3121, 1563,
            1619, 433, 408, 387, 408};
    // (value, mask) pairs, one pair per entry of formatStrings
    static final int[] opcodeMasks;
    /**
     * Parallel to opcodeMasks: entry i is chosen when insn & opcodeMasks[2i + 1] equals
     * opcodeMasks[2i]. Because the scan stops at the first hit, order is part of the meaning: a
     * narrow pattern must come before any broader pattern that also covers it, and the final (0,
     * 0) catch-all must stay last.
     */
    static final String[] formatStrings;

    static {
        // the last pair (0, 0) matches every instruction
        opcodeMasks = new int[]{-206602235, -1, -141590528, -4, -390066289, -1044481, -390066273, -1044481,
                -390066257, -1044481, -390066240, -1044496, -390066224, -1044496, -390066208, -1044496, -390070032,
                -1048336, -389017713, -1044481, -389017697, -1044481, -389017681, -1044481, -389017649, -1044481,
                -389017633, -1044481, -389017617, -1044481, -389021441, -1048321, -88018816, -986896, -88018800,
                -986896, -88018784, -986896, -86970240, -986896, -86970224, -986896, -86970208, -986896, -116330496,
                -9375744, -206602000, -16, -205549743, -13, -205549759, -13, -205549744, -16, -205549760, -16, -205549728, -16,
                -74387216, -986896, -72290064, -986896, -136282112, -987136, -131010560, -9375744, -135233536, -987136, -206602240,
                -1, -206602239, -1, -206602238, -1, -206602237, -1, -206602236, -1, -206602240, -256, -135225344, -987136, -205549777,
                -1, -206601216, -225, -206600704, -225, -205484288, -983041, -401555456, -3080193, -376389632, -3080193, -203390976,
                -2035712, -206601984, -32, -388960256, -983056, -388960240, -983056, -206600960, -256, -206600448, -256, -203518208, -256,
                -209682432, -2035712, -397406464, -1044481, -389017777, -1044497, -402604032, -3080224, -377438208, -3080224, -99618688, -3904,
                -98570112, -3904, -97521536, -3904, -96472960, -3904, -95424384, -3904, -94375808, -3904, -398458880, -1048321, -389021569, -1048321,
                -92213248, -986896, -92213232, -986896, -92213216, -986896, -92213184, -986896, -92213168, -986896, -92213152, -986896, -92213120, -986896,
                -92213104, -986896, -92213088, -986896, -92213072, -986896, -91164672, -986896, -91164656, -986896, -91164640, -986896, -91164608, -986896,
                -91164592, -986896, -91164576, -986896, -91164544, -986896, -91164528, -986896, -91164512, -986896, -91164496, -986896, -90116096, -986896,
                -90116080, -986896, -90116064, -986896, -90116032, -986896, -90116016, -986896, -90116000, -986896, -90115968, -986896, -89067392,
                -986896, -88018944, -986896, -88018928, -986896, -88018912, -986896, -88018880, -986896, -88018864, -986896, -88018848, -986896,
                -86970368, -986896, -86970352, -986896, -86970336, -986896, -86970304, -986896, -86970288, -986896, -86970272, -986896, -85921792,
                -986896, -85921776, -986896, -85921760, -986896, -85921728, -986896, -85921712, -986896, -85921696, -986896, -83824640, -986896,
                -76484608, -986896, -100601856, -2035472, -98504704, -2035472, -96407552, -2035472, -94310400, -2035472, -390066368, -1044512,
                -216006656, -986912, -207618048, -986912, -81727488, -986912, -80678912, -986912, -79630336, -986912, -78581760, -986912, -100601728,
                -986944, -99553152, -986944, -98504576, -986944, -97456000, -986944, -96407424, -986944, -95358848, -986944, -82776064, -986944, -210829312, -32736,
                -368046336, -1011968, -359657728, -1011968, -351269120, -1011968, -340783360, -1011968, -267383040, -68120832, -258994432, -68120832,
                -250605824, -68120832, -240120064, -68120832, -363921408, -1081344, -361824256, -1081344, -390070160, -1048336, -83886080, -1048336,
                -83886064, -1048336, -76546048, -1048336, -75497472, -1048336, -73400320, -1048336, -71303168, -1048336, -69206016, -1048336, -69205920,
                -1048336, -397406464, -1044736, -263258112, -68190208, -261160960, -68190208, -133107712, -9375744, -81788928, -1048352, -80740352,
                -1048352, -79691776, -1048352, -78643200, -1048352, -77594624, -1048352, -71302976, -1048352, -70254400, -1048352, -356515840, -1015760,
                -356515808, -1015760, -213909504, -1015776, -205520896, -1015776, -134214144, -7336192, -82837504, -1048384, -71303040, -1048384,
                -211812352, -1015776, -133165568, -24113408, -218103808, -3112928, -209715200, -3112928, -234881024, -68124672, -230686720, -68124672,
                -224395264, -68124672, -222298112, -68124672, -369098752, -2064384, -367001600, -2064384, -364904448, -2064384, -362807296, -2064384,
                -360710144, -2064384, -352321536, -2064384, -348127232, -2064384, -346030080, -2064384, -341835776, -2064384, -339738624, -2064384,
                -398458880, -1048576, -268435456, -69173248, -266338304, -69173248, -264241152, -69173248, -262144000, -69173248, -260046848,
                -69173248, -251658240, -69173248, -247463936, -69173248, -245366784, -69173248, -241172480, -69173248, -239075328, -69173248,
                -394264576, -3145728, -393216000, -3145728, -385875968, -3145728, -384827392, -3145728, -373293056, -3145473, -372244480, -3145473,
                -381681664, -11534336, -380633088, -11534336, -396361728, -9437184, -395313152, -9437184, -134217728, -15728640, -133169152, -32505856,
                -205488128, -71249920, -209682432, -71249920, -268402688, -134164480, -268398592, -134164480, -268386304, -134164479, -268382208, -134164480,
                0, 0};
        // Exactly 219 slots, one per (value, mask) pair. Entries 0 to 56 are decoded from
        // encodedStrings and entries 57 to 218 are literal. A new entry has to be inserted at the
        // same position here and in opcodeMasks, or every later format would pair with the wrong
        // mask.
        String[] formats = new String[219];
        // Every decoded entry follows the same two steps: the key local is recomputed first, then
        // passed along with two more derived ints to one of many decoder classes. Each decode
        // reads only the key assigned just before it, so the single local can be reused down the
        // whole list.
        int key = 0x1ac0ff ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06e3");
        formats[0] = StringCipher.decode(encodedStrings, 0x1ac247 ^ IntKeyDecoder.decodeKey("\u06e6\u06e7\u06e8"), 0x1ab297 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06df"), key);
        key = 0x1ab078 ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06df");
        formats[1] = StringDecoderS.decode(encodedStrings, 0xdcf0 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0"), 0x1aaeef ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e5"), key);
        key = 0x1aabfa ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e2");
        formats[2] = ExtStringDecoder.decode(encodedStrings, 0x6f2 ^ IntKeyDecoder.decodeKey("\u06e1"), 0x1abd90 ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e6"), key);
        key = 0x1aa2a0 ^ IntKeyDecoder.decodeKey("\u06df\u06e2\u06e1");
        formats[3] = HexXorDecoder.decode(encodedStrings, 0x1ac9e7 ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e7"), 0x6f9 ^ IntKeyDecoder.decodeKey("\u06e5"), key);
        key = 0x1ac364 ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06df");
        formats[4] = HexXorMarkerDecoder.decode(encodedStrings, 0x1ac5ec ^ IntKeyDecoder.decodeKey("\u06e7\u06e4\u06e4"), 0x1ab2fd ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e8"), key);
        key = 0x1ac1b5 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e7");
        formats[5] = StringDecoderA.decode(encodedStrings, 0x1ab2d9 ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e0"), 0x1ac225 ^ IntKeyDecoder.decodeKey("\u06e6\u06e5\u06df"), key);
        key = 0x1ab01a ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e5");
        formats[6] = DecoderG.decode(encodedStrings, 0x1abd4e ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e1"), 0x1aaba4 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e6"), key);
        key = 0x1aadec ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e4");
        formats[7] = HexXorWhileDecoder.decode(encodedStrings, 0x1ab2d9 ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e7"), 0x1ac568 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e6"), key);
        key = 0x1aa24c ^ IntKeyDecoder.decodeKey("\u06df\u06e8\u06e7");
        formats[8] = DecoderL.decode(encodedStrings, 0x1ab388 ^ IntKeyDecoder.decodeKey("\u06e2\u06e8\u06e2"), 0x1ac9a5 ^ IntKeyDecoder.decodeKey("\u06e8\u06e5\u06e5"), key);
        key = 0x1aaad2 ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e8");
        formats[9] = StringDecoderH.decode(encodedStrings, 0x1ac485 ^ IntKeyDecoder.decodeKey("\u06e7\u06e3\u06e0"), 0x1ab29b ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06e6"), key);
        key = 0x1acc58 ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06e2");
        formats[10] = LuajStringDecoder.decode(encodedStrings, 0x1ab3b8 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e5"), 0x1aa71a ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e6"), key);
        key = 0x1aaad0 ^ IntKeyDecoder.decodeKey("\u06e1\u06e7\u06e4");
        formats[11] = StringDecoderF.decode(encodedStrings, 0x1aa61a ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e4"), 0x1ac9dc ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e6"), key);
        key = 0x1ab750 ^ IntKeyDecoder.decodeKey("\u06e5\u06e6\u06e7");
        formats[12] = LangStringDecoder.decode(encodedStrings, 0x1abb8b ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06e3"), 0x1aab03 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06df"), key);
        key = 0x1aaea7 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e5");
        formats[13] = LangTextDecoder.decode(encodedStrings, 0x1ab7f2 ^ IntKeyDecoder.decodeKey("\u06e3\u06e3\u06e0"), 0x1ac5b8 ^ IntKeyDecoder.decodeKey("\u06e7\u06e4\u06e3"), key);
        key = 0x1ab53e ^ IntKeyDecoder.decodeKey("\u06e5\u06e4\u06e7");
        formats[14] = LangStringDecoder.decode(encodedStrings, 0x1abc73 ^ IntKeyDecoder.decodeKey("\u06e5\u06e2\u06e0"), 0x1ab320 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e2"), key);
        key = 0x1abbd6 ^ IntKeyDecoder.decodeKey("\u06e2\u06e6\u06e6");
        formats[15] = HexXorWhileDecoder.decode(encodedStrings, 0x1ab7e4 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e7"), 0x1aaac5 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e3"), key);
        key = 0x1acc34 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e8");
        formats[16] = DecoderL.decode(encodedStrings, 0x1aa695 ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06e8"), 0x1ac553 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e7"), key);
        key = 0x1ac6e6 ^ IntKeyDecoder.decodeKey("\u06e6\u06e3\u06e6");
        formats[17] = StrDecoderA.decode(encodedStrings, 0x1aaaf5 ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e5"), 0xdbf9 ^ IntKeyDecoder.decodeKey("\u06df\u06e6"), key);
        key = 0x1ac382 ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e7");
        formats[18] = LangStringDecoder.decode(encodedStrings, 0x1aa975 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06df"), 0x1abdfb ^ IntKeyDecoder.decodeKey("\u06e5\u06e2\u06e2"), key);
        key = 0x1aad57 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e2");
        formats[19] = IntKeyDecoder.decode(encodedStrings, 0x1acb48 ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e1"), 0xdc5e ^ IntKeyDecoder.decodeKey("\u06e2\u06e3"), key);
        key = 0x1aa2a3 ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e1");
        formats[20] = DecoderQ.decode(encodedStrings, 0x1abccd ^ IntKeyDecoder.decodeKey("\u06e5\u06e7\u06e3"), 0x1ac9b9 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e4"), key);
        key = 0x1aafcf ^ IntKeyDecoder.decodeKey("\u06e1\u06df\u06e3");
        formats[21] = DecoderP.decode(encodedStrings, 0x1ab096 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e0"), 0x1aba9c ^ IntKeyDecoder.decodeKey("\u06e4\u06e5\u06e4"), key);
        key = 0x1abd72 ^ IntKeyDecoder.decodeKey("\u06e3\u06e7\u06e8");
        formats[22] = StrDecoderD.decode(encodedStrings, 0x1ab8af ^ IntKeyDecoder.decodeKey("\u06e4\u06e2\u06e3"), 0x1aba0d ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06e3"), key);
        key = 0x1abfb3 ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06e6");
        formats[23] = DecoderG.decode(encodedStrings, 0x1ab070 ^ IntKeyDecoder.decodeKey("\u06e2\u06e4\u06e7"), 0x1ac8e1 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e6"), key);
        key = 0x1ab300 ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06e5");
        formats[24] = IntKeyDecoder.decode(encodedStrings, 0x1ab486 ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06df"), 0x1ab2a8 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e3"), key);
        key = 0x1aba98 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e0");
        formats[25] = EncodedStringDecoderC.decode(encodedStrings, 0x1aa533 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06e1"), 0x1aaec8 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06e3"), key);
        key = 0x1ac3fa ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06df");
        formats[26] = EncodedStringDecoderD.decode(encodedStrings, 0x1aa852 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e8"), 0x1ac5c1 ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06e8"), key);
        key = 0x1abd35 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e6");
        formats[27] = DecoderN.decode(encodedStrings, 0x1ac0cc ^ IntKeyDecoder.decodeKey("\u06e6\u06e5\u06e8"), 0xdca9 ^ IntKeyDecoder.decodeKey("\u06e5\u06e7"), key);
        key = 0x1aa117 ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e3");
        formats[28] = HexXorDecoder.decode(encodedStrings, 0x1acb10 ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06df"), 0x1abda1 ^ IntKeyDecoder.decodeKey("\u06e5\u06e0\u06e5"), key);
        key = 0x1aa625 ^ IntKeyDecoder.decodeKey("\u06e1\u06e4\u06e3");
        formats[29] = DecoderO.decode(encodedStrings, 0x1ab09e ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06e2"), 0x1ac9e1 ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e0"), key);
        key = 0x1ac8a3 ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e2");
        formats[30] = StringDecoderI.decode(encodedStrings, 0x1ab1fb ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e3"), 0x1ac927 ^ IntKeyDecoder.decodeKey("\u06e8\u06e1\u06e0"), key);
        key = 0x1ab396 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e6");
        formats[31] = HexXorIndexDecoder.decode(encodedStrings, 0x1ab59d ^ IntKeyDecoder.decodeKey("\u06e3\u06e3\u06e6"), 0x1ab9c7 ^ IntKeyDecoder.decodeKey("\u06e4\u06df\u06e7"), key);
        key = 0x1aa84c ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06df");
        formats[32] = DecoderQ.decode(encodedStrings, 0x1aa5d9 ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06df"), 0x1aaeee ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e3"), key);
        key = 0xdeb5 ^ IntKeyDecoder.decodeKey("\u06e0\u06df");
        formats[33] = StrDecoderA.decode(encodedStrings, 0xdff2 ^ IntKeyDecoder.decodeKey("\u06e6\u06e6"), 0x1abd8d ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e0"), key);
        key = 0x1aa961 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06df");
        formats[34] = StringDecoderG.decode(encodedStrings, 0x1abdbb ^ IntKeyDecoder.decodeKey("\u06e5\u06e7\u06e8"), 0x1ac1ef ^ IntKeyDecoder.decodeKey("\u06e6\u06e4\u06e6"), key);
        key = 0x1aba38 ^ IntKeyDecoder.decodeKey("\u06e5\u06e0\u06e7");
        formats[35] = AppStringDecoder.decode(encodedStrings, 0x1aca4c ^ IntKeyDecoder.decodeKey("\u06e8\u06e1\u06e1"), 0x1abdc3 ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e6"), key);
        key = 0x1ac75c ^ IntKeyDecoder.decodeKey("\u06e7\u06df\u06e1");
        formats[36] = HexXorLoopDecoder.decode(encodedStrings, 0x1aa8f2 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06e6"), 0x1ab24f ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06e5"), key);
        key = 0x1aba19 ^ IntKeyDecoder.decodeKey("\u06e5\u06e5\u06e6");
        formats[37] = IntKeyDecoder.decode(encodedStrings, 0x1aac0b ^ IntKeyDecoder.decodeKey("\u06e1\u06e6\u06e4"), 0xdc9d ^ IntKeyDecoder.decodeKey("\u06e5\u06df"), key);
        key = 0x1abe66 ^ IntKeyDecoder.decodeKey("\u06e3\u06e3\u06e0");
        formats[38] = StrDecoderC.decode(encodedStrings, 0x1ab19b ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e1"), 0x1ab26e ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e7"), key);
        key = 0x1ab741 ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06e4");
        formats[39] = DecoderM.decode(encodedStrings, 0x1ab540 ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06df"), 0x1ab636 ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06e3"), key);
        key = 0x1abc30 ^ IntKeyDecoder.decodeKey("\u06e4\u06e4\u06e8");
        formats[40] = DecoderL.decode(encodedStrings, 0xdf56 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5"), 0x1ab28b ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06df"), key);
        key = 0x1ab6e5 ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e8");
        formats[41] = StringDecoderS.decode(encodedStrings, 0x1ab5bf ^ IntKeyDecoder.decodeKey("\u06e3\u06e5\u06e4"), 0x1abe2d ^ IntKeyDecoder.decodeKey("\u06e5\u06e4\u06e3"), key);
        key = 0xd8c6 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0");
        formats[42] = DecoderK.decode(encodedStrings, 0x1ab583 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e1"), 0x1ab375 ^ IntKeyDecoder.decodeKey("\u06e2\u06e8\u06e8"), key);
        key = 0x1ace63 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e5");
        formats[43] = FixStringDecoder.decode(encodedStrings, 0x1aa958 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06e4"), 0x1aaaf0 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e7"), key);
        key = 0x1ab728 ^ IntKeyDecoder.decodeKey("\u06e5\u06e5\u06e8");
        formats[44] = HexXorWhileDecoder.decode(encodedStrings, 0x1ab5b7 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06df"), 0x1ac175 ^ IntKeyDecoder.decodeKey("\u06e6\u06e0\u06e1"), key);
        key = 0x1ace36 ^ IntKeyDecoder.decodeKey("\u06e6\u06e5\u06e1");
        formats[45] = StringDecoderA.decode(encodedStrings, 0x1ab14f ^ IntKeyDecoder.decodeKey("\u06e2\u06e1\u06e8"), 0xdcee ^ IntKeyDecoder.decodeKey("\u06e8\u06e1"), key);
        key = 0x1abaad ^ IntKeyDecoder.decodeKey("\u06e3\u06e2\u06e6");
        formats[46] = HexXorNegDecoder.decode(encodedStrings, 0x1ac1bc ^ IntKeyDecoder.decodeKey("\u06e6\u06e8\u06e3"), 0x1ab329 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e3"), key);
        key = 0x1ac216 ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e0");
        formats[47] = HexXorLoopDecoder.decode(encodedStrings, 0xdf4f ^ IntKeyDecoder.decodeKey("\u06e6\u06e1"), 0x1ac91d ^ IntKeyDecoder.decodeKey("\u06e8\u06e1\u06e7"), key);
        key = 0x1ac3f6 ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e0");
        formats[48] = StringDecoderB.decode(encodedStrings, 0x1ab2c1 ^ IntKeyDecoder.decodeKey("\u06e3\u06e5\u06e8"), 0xdcb2 ^ IntKeyDecoder.decodeKey("\u06e6\u06e5"), key);
        key = 0x1ac465 ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e1");
        formats[49] = DecoderP.decode(encodedStrings, 0x1ab2e8 ^ IntKeyDecoder.decodeKey("\u06e3\u06e7\u06e0"), 0x1abac4 ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06e2"), key);
        key = 0x1ac142 ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e5");
        formats[50] = HexStringDecoder.decode(encodedStrings, 0x1aa308 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e7"), 0x1aba41 ^ IntKeyDecoder.decodeKey("\u06e4\u06e4\u06e3"), key);
        key = 0x1aa389 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e4");
        formats[51] = LangTextDecoder.decode(encodedStrings, 0x1ac17e ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e7"), 0x1aa801 ^ IntKeyDecoder.decodeKey("\u06df\u06e8\u06e5"), key);
        key = 0x1acfa5 ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e7");
        formats[52] = FixStringDecoder.decode(encodedStrings, 0x1ab60e ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e1"), 0x1aab9d ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e5"), key);
        key = 0x1aa306 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06e1");
        formats[53] = StrDecoderD.decode(encodedStrings, 0x1aafab ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e3"), 0x1ac1bc ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e0"), key);
        key = 0x1ab281 ^ IntKeyDecoder.decodeKey("\u06e5\u06e7\u06e3");
        formats[54] = DecoderK.decode(encodedStrings, 0x1aab39 ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e2"), 0x1abad0 ^ IntKeyDecoder.decodeKey("\u06e4\u06e7\u06e7"), key);
        key = 0x1ac192 ^ IntKeyDecoder.decodeKey("\u06e8\u06e3\u06e8");
        formats[55] = HexXorIndexDecoder.decode(encodedStrings, 0x1aa3f6 ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06e2"), 0x1aaea2 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06df"), key);
        key = 0x1ab85b ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e8");
        formats[56] = ExtStringDecoder.decode(encodedStrings, 0x1ab270 ^ IntKeyDecoder.decodeKey("\u06e3\u06e4\u06e4"), 0x1ac184 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e2"), key);
        // From here on the formats are plain text. Characters are copied through as they are,
        // except after %. A bit range such as %16-19 is followed by a modifier that decides how
        // the field prints: r, R or S give a register name, d a decimal, W the value times four, c
        // a condition name, ' and ` an optional single character, and ? a choice between
        // characters. A lone letter such as %S, %M or %a runs a larger operand routine further
        // down.
        formats[57] = "SRSDB%c.W\t %16-19r%21'!, #%0-4d";
        formats[58] = "SRSIA%c.W\t %16-19r%21'!, #%0-4d";
        // The trailing %R is a lone letter, not a range modifier: it appends the rotation only
        // when bits 4-5 are nonzero. With rotate 0, the text ends at the register from bits 0-3.
        formats[59] = "SXTH%c.W\t %8-11r, %0-3r%R";
        formats[60] = "UXTH%c.W\t %8-11r, %0-3r%R";
        formats[61] = "SXTB16%c.W\t %8-11r, %0-3r%R";
        formats[62] = "UXTB16%c.W\t %8-11r, %0-3r%R";
        formats[63] = "SXTB%c.W\t %8-11r, %0-3r%R";
        formats[64] = "UXTB%c.W\t %8-11r, %0-3r%R";
        formats[65] = "STREX%c.W\t %8-11r, %12-15r, [%16-19r]";
        formats[66] = "LDREXD%c.W\t %12-15r, %8-11r, [%16-19r]";
        formats[67] = "SADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[68] = "QADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[69] = "SHADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[70] = "UADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[71] = "UQADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[72] = "UHADD8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[73] = "QADD%c.W\t %8-11r, %0-3r, %16-19r";
        formats[74] = "QDADD%c.W\t %8-11r, %0-3r, %16-19r";
        formats[75] = "QSUB%c.W\t %8-11r, %0-3r, %16-19r";
        formats[76] = "QDSUB%c.W\t %8-11r, %0-3r, %16-19r";
        formats[77] = "SADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[78] = "QADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[79] = "SHADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[80] = "UADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[81] = "UQADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[82] = "UHADD16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[83] = "REV%c.W\t %8-11r, %16-19r";
        formats[84] = "REV16%c.W\t %8-11r, %16-19r";
        formats[85] = "RBIT%c.W\t %8-11r, %16-19r";
        formats[86] = "REVSH%c.W\t %8-11r, %16-19r";
        formats[87] = "SASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[88] = "QASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[89] = "SHASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[90] = "UASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[91] = "UQASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[92] = "UHASX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[93] = "SEL%c.W\t %8-11r, %16-19r, %0-3r";
        formats[94] = "CLZ%c.W\t %8-11r, %16-19r";
        formats[95] = "SSUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[96] = "QSUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[97] = "SHSUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[98] = "USUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[99] = "UQSUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[100] = "UHSUB8%c.W\t %8-11r, %16-19r, %0-3r";
        formats[101] = "SSUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[102] = "QSUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[103] = "SHSUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[104] = "USUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[105] = "UQSUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[106] = "UHSUB16%c.W\t %8-11r, %16-19r, %0-3r";
        formats[107] = "SSAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[108] = "QSAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[109] = "SHSAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[110] = "USAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[111] = "UQSAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[112] = "UHSAX%c.W\t %8-11r, %16-19r, %0-3r";
        formats[113] = "MUL%c.W\t %8-11r, %16-19r, %0-3r";
        formats[114] = "USAD8%c.W\t %8-11r, %16-19r, %0-3r";
        // %20'S prints S only when bit 20 is set. The upper-case R modifier both prints the
        // register and flags register 15, which later adds the SP/PC marker after the text.
        formats[115] = "LSL%20'S%c.W\t %8-11R, %16-19R, %0-3R";
        formats[116] = "LSR%20'S%c.W\t %8-11R, %16-19R, %0-3R";
        formats[117] = "ASR%20'S%c.W\t %8-11R, %16-19R, %0-3R";
        formats[118] = "ROR%20'S%c.W\t %8-11r, %16-19r, %0-3r";
        formats[119] = "STREX%4?HB%c.W\t %0-3r, %12-15r, [%16-19r]";
        formats[120] = "SSAT16%c.W\t %8-11r, #%0-4d, %16-19r";
        formats[121] = "USAT16%c.W\t %8-11r, #%0-4d, %16-19r";
        formats[122] = "SMUAD%4'X%c.W\t %8-11r, %16-19r, %0-3r";
        // %4?TB reads bit 4 as a one-bit field and prints T when it is 1 and B when it is 0. The ?
        // handler picks the character at (1 << 1) - value places past '?'.
        formats[123] = "SMULW%4?TB%c.W\t %8-11r, %16-19r, %0-3r";
        formats[124] = "SMUSD%4'X%c.W\t %8-11r, %16-19r, %0-3r";
        formats[125] = "SMMUL%4'R%c.W\t %8-11r, %16-19r, %0-3r";
        formats[126] = "SXTAH%c.W\t %8-11r, %16-19r, %0-3r%R";
        formats[127] = "UXTAH%c.W\t %8-11r, %16-19r, %0-3r%R";
        formats[128] = "SXTAB16%c.W\t %8-11r, %16-19r, %0-3r%R";
        formats[129] = "UXTAB16%c.W\t %8-11r, %16-19r, %0-3r%R";
        formats[130] = "SXTAB%c.W\t %8-11r, %16-19r, %0-3r%R";
        formats[131] = "UXTAB%c.W\t %8-11r, %16-19r, %0-3r%R";
        // Two stacked choices: bit 5 picks the first T or B and bit 4 the second. With both bits
        // set the mnemonic is SMULTT; with bit 5 set and bit 4 clear it is SMULTB.
        formats[132] = "SMUL%5?TB%4?TB%c.W\t %8-11r, %16-19r, %0-3r";
        // %E prints the bit-field least significant bit and width, worked out from the split
        // imm3:imm2 and the msb in bits 0-4.
        formats[133] = "BFC%c.W\t %8-11r, %E";
        formats[134] = "TST%c.W\t %16-19r, %S";
        formats[135] = "TEQ%c.W\t %16-19r, %S";
        formats[136] = "CMN%c.W\t %16-19r, %S";
        formats[137] = "CMP%c.W\t %16-19r, %S";
        formats[138] = "TST%c.W\t %16-19r, %M";
        formats[139] = "TEQ%c.W\t %16-19r, %M";
        formats[140] = "CMN%c.W\t %16-19r, %M";
        formats[141] = "CMP%c.W\t %16-19r, %M";
        formats[142] = "MOV%20'S%c.W\t %8-11r, %S";
        formats[143] = "MVN%20'S%c.W\t %8-11r, %S";
        formats[144] = "STREXD%c.W\t %0-3r, %12-15r, %8-11r, [%16-19r]";
        formats[145] = "MLA%c.W\t %8-11r, %16-19r, %0-3r, %12-15r";
        formats[146] = "MLS%c.W\t %8-11r, %16-19r, %0-3r, %12-15r";
        formats[147] = "USADA8%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[148] = "SMULL%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[149] = "UMULL%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[150] = "SMLAL%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[151] = "UMLAL%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[152] = "UMAAL%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        // %0-7W prints the 8-bit offset scaled by four, so a field of 3 shows as 12, and that
        // scaled value becomes the candidate for the hex note.
        formats[153] = "LDREX%c.W\t %12-15r, [%16-19r,#%0-7W]";
        formats[154] = "MOV%20'S%c.W\t %8-11r, %M";
        formats[155] = "MVN%20'S%c.W\t %8-11r, %M";
        formats[156] = "PLD%c.W\t %a";
        formats[157] = "SMLAD%4'X%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[158] = "SMLAW%4?TB%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[159] = "SMLSD%4'X%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[160] = "SMMLA%4'R%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[161] = "SMMLS%4'R%c.W\t %8-11R, %16-19R, %0-3R, %12-15R";
        formats[162] = "SMLALD%4'X%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[163] = "SMLSLD%4'X%c.W\t %12-15R, %8-11R, %16-19R, %0-3R";
        formats[164] = "PKHBT%c.W\t %8-11r, %16-19r, %S";
        formats[165] = "PKHTB%c.W\t %8-11r, %16-19r, %S";
        formats[166] = "SBFX%c.W\t %8-11r, %16-19r, %F";
        formats[167] = "UBFX%c.W\t %8-11r, %16-19r, %F";
        formats[168] = "STR%wt%c.W\t %12-15r, %a";
        formats[169] = "SMLA%5?TB%4?TB%c.W\t %8-11r, %16-19r, %0-3r, %12-15r";
        formats[170] = "SMLAL%5?TB%4?TB%c.W\t %12-15r, %8-11r, %16-19r, %0-3r";
        formats[171] = "BFI%c.W\t %8-11r, %16-19r, %E";
        formats[172] = "LDR%wt%c.W\t %12-15r, %a";
        formats[173] = "SSAT%c.W\t %8-11r, #%0-4d, %16-19r%s";
        formats[174] = "USAT%c.W\t %8-11r, #%0-4d, %16-19r%s";
        formats[175] = "ADDW%c.W\t %8-11r, %16-19r, %I";
        formats[176] = "MOVW%c.W\t %8-11r, %J";
        formats[177] = "SUBW%c.W\t %8-11r, %16-19r, %I";
        formats[178] = "MOVT%c.W\t %8-11r, %J";
        formats[179] = "AND%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[180] = "BIC%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[181] = "ORR%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[182] = "ORN%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[183] = "EOR%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[184] = "ADD%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[185] = "ADC%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[186] = "SBC%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[187] = "SUB%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[188] = "RSB%20'S%c.W\t %8-11r, %16-19r, %S";
        formats[189] = "STREX%c.W\t %8-11r, %12-15r, [%16-19r,#%0-7W]";
        formats[190] = "AND%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[191] = "BIC%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[192] = "ORR%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[193] = "ORN%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[194] = "EOR%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[195] = "ADD%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[196] = "ADC%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[197] = "SBC%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[198] = "SUB%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[199] = "RSB%20'S%c.W\t %8-11r, %16-19r, %M";
        formats[200] = "STMIA%c.W\t %16-19r%21'!, %m";
        formats[201] = "LDMIA%c.W\t %16-19r%21'!, %m";
        formats[202] = "STMDB%c.W\t %16-19r%21'!, %m";
        formats[203] = "LDMDB%c.W\t %16-19r%21'!, %m";
        formats[204] = "STRD%c.W\t %12-15r, %8-11r, [%16-19r]";
        formats[205] = "LDRD%c.W\t %12-15r, %8-11r, [%16-19r]";
        // %23`- prints '-' only when bit 23 is clear, giving a subtracted offset; %21'! adds '!'
        // when bit 21 is set. %L adds the literal-address note only when the base register in bits
        // 16-19 is 15.
        formats[206] = "STRD%c.W\t %12-15r, %8-11r, [%16-19r,#%23`-%0-7W]%21'!%L";
        formats[207] = "LDRD%c.W\t %12-15r, %8-11r, [%16-19r,#%23`-%0-7W]%21'!%L";
        formats[208] = "STRD%c.W\t %12-15r, %8-11r, [%16-19r], #%23`-%0-7W%L";
        formats[209] = "LDRD%c.W\t %12-15r, %8-11r, [%16-19r], #%23`-%0-7W%L";
        formats[210] = "STR%w%c.W\t %12-15r, %a";
        formats[211] = "LDR%w%c.W\t %12-15r, %a";
        // These two entries contain no directives, so they print exactly as written.
        formats[212] = "UNDEFINED(BCC, COND=0xF).W";
        formats[213] = "UNDEFINED(BCC, COND=0xE).W";
        // %22-25c takes the condition from bits 22-25 through CONDITION_NAMES. %b builds the
        // conditional-branch target, and %X prints nothing.
        formats[214] = "B%22-25c.W\t %b%X";
        // A bare %c or %x prints nothing. These lines therefore come out as the mnemonic, ".W", a
        // tab and the target from %B.
        formats[215] = "B%c.W\t %B%x";
        formats[216] = "BLX%c.W\t %B%x";
        formats[217] = "BL%c.W\t %B%x";
        // Format for the final (0, 0) pair, reached by any word that no earlier pair matched.
        // %0-31x appends a decoded prefix and then the whole word in upper-case hex.
        formats[218] = "\t \t ; <UNDEFINED> instruction: %0-31x.W";
        // The static field is assigned only after all 219 slots are filled.
        formatStrings = formats;
    }

    /**
     * Returns a decoded name for a special-register number, which the 'C' and 'D' directives take
     * from the instruction's low byte. Numbers 0-3, 5-9 and 16-20 each have their own case, while
     * 4, 10-15 and anything above 20 share the default name. The name is decoded again on every
     * call; nothing is cached.
     */
    static String getSpecialRegisterName(int register) {
        String name;
        int key;
        switch (register) {
            case 0:
                key = 0x1aa296 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e8");
                name = DecoderT.decode(encodedStrings, 0x1aaa1a ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e5"), 0x1aab98 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e2"), key);
                break;
            case 1:
                key = 0x1aca1d ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e0");
                name = StringDecoderE.decode(encodedStrings, 0x1aa23f ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06df"), 0x1ac5af ^ IntKeyDecoder.decodeKey("\u06e7\u06e4\u06e7"), key);
                break;
            case 2:
                key = 0x1acf70 ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e4");
                name = HexStringDecoder.decode(encodedStrings, 0x1ab301 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e2"), 0x1ab2c1 ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e5"), key);
                break;
            case 3:
                key = 0x1ac959 ^ IntKeyDecoder.decodeKey("\u06e6\u06e7\u06e0");
                name = ExtTextDecoder.decode(encodedStrings, 0x1ac304 ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e8"), 0x1ac52d ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e7"), key);
                break;
            case 5:
                key = 0x1ab110 ^ IntKeyDecoder.decodeKey("\u06e4\u06e8\u06e7");
                name = AppStringDecoder.decode(encodedStrings, 0xd911 ^ IntKeyDecoder.decodeKey("\u06e1\u06df"), 0x1aaee7 ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e4"), key);
                break;
            case 6:
                key = 0x1ac388 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e6");
                name = LangStringDecoder.decode(encodedStrings, 0x1abb30 ^ IntKeyDecoder.decodeKey("\u06e5\u06e4\u06e2"), 0x1ac569 ^ IntKeyDecoder.decodeKey("\u06e7\u06e2\u06e8"), key);
                break;
            case 7:
                key = 0x1aa583 ^ IntKeyDecoder.decodeKey("\u06df\u06e4\u06df");
                name = StringDecoderB.decode(encodedStrings, 0xd955 ^ IntKeyDecoder.decodeKey("\u06e2\u06e4"), 0x1aa727 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06e3"), key);
                break;
            case 8:
                key = 0xd573 ^ IntKeyDecoder.decodeKey("\u06e3\u06e2");
                name = StringCipher.decode(encodedStrings, 0xd9be ^ IntKeyDecoder.decodeKey("\u06e5\u06e7"), 0x1ac605 ^ IntKeyDecoder.decodeKey("\u06e7\u06e7\u06e6"), key);
                break;
            case 9:
                key = 0xdbd4 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2");
                name = StringDecoderD.decode(encodedStrings, 0xd9a3 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2"), 0x1ab2a0 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e3"), key);
                break;
            case 16:
                key = 0x1aa7a7 ^ IntKeyDecoder.decodeKey("\u06e1\u06e4\u06e5");
                name = HexXorWhileDecoder.decode(encodedStrings, 0x1aabe4 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06e6"), 0x1aaee6 ^ IntKeyDecoder.decodeKey("\u06e1\u06e2\u06e2"), key);
                break;
            case 17:
                key = 0xdfdc ^ IntKeyDecoder.decodeKey("\u06e8\u06e8");
                name = StringDecoderA.decode(encodedStrings, 0x1ac006 ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e8"), 0x1abac4 ^ IntKeyDecoder.decodeKey("\u06e4\u06e7\u06e6"), key);
                break;
            case 18:
                key = 0x1abe4b ^ IntKeyDecoder.decodeKey("\u06e3\u06e7\u06e2");
                name = StrDecoderB.decode(encodedStrings, 0x1aaa71 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e5"), 0x1aaf37 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e0"), key);
                break;
            case 19:
                key = 0x1aabbf ^ IntKeyDecoder.decodeKey("\u06e1\u06e5\u06e4");
                name = DecoderH.decode(encodedStrings, 0x1aae7f ^ IntKeyDecoder.decodeKey("\u06e0\u06e3\u06e7"), 0x1aa7f1 ^ IntKeyDecoder.decodeKey("\u06df\u06e7\u06e0"), key);
                break;
            case 20:
                key = 0xd49a ^ IntKeyDecoder.decodeKey("\u06e8\u06e4");
                name = EncodedStringDecoderD.decode(encodedStrings, 0x1abb01 ^ IntKeyDecoder.decodeKey("\u06e5\u06e5\u06e5"), 0x1ac942 ^ IntKeyDecoder.decodeKey("\u06e8\u06e3\u06e0"), key);
                break;
            default:
                key = 0x1aa309 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e2");
                name = HexXorNegDecoder.decode(encodedStrings, 0x1aa3a8 ^ IntKeyDecoder.decodeKey("\u06df\u06e2\u06e0"), 0x1aaaf6 ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e0"), key);
                break;
        }
        return name;
    }

    /**
     * Formats one instruction word at address, trying InstructionMatcher, then FormatMatcher, then
     * the local table, in that order. The first non-null text wins, so an encoding handled by an
     * earlier matcher never reaches the table. The address only matters for PC-relative output
     * (%B, %b, %L and a base of 15 in %a). A word that matches no table entry, or a format with an
     * unknown directive, raises RuntimeException instead of returning null.
     */
    static String formatInstruction(OperandCodec operandCodec, long address, int insn) {
        int key;
        String result = InstructionMatcher.formatInstruction(operandCodec, address, insn, true);
        if (result == null) {
            result = FormatMatcher.formatInstruction(operandCodec, address, insn, true);
            if (result == null) {
                // Entries are tried in table order. index also goes into the error messages below,
                // so a broken format can be traced back to its slot.
                int count = formatStrings.length;
                int index = 0;
                while (index < count) {
                    // A mask of -1 demands the exact word, while the final pair (0, 0) accepts
                    // anything. On a miss the next entry is tried. On a hit the body below runs
                    // once and ends in a return or a throw, so only the first matching entry is
                    // ever formatted.
                    if ((opcodeMasks[index * 2 + 1] & insn) != opcodeMasks[index * 2]) {
                        index++;
                        continue;
                    }
                    int writeBack;
                    // Bit 21 is captured once per match. 'A' reads it as the write-back bit and
                    // 's' uses it to decide whether a zero shift is still printed; both use this
                    // same local.
                    if ((0x200000 & insn) != 0) {
                        writeBack = 1;
                    } else {
                        writeBack = 0;
                    }
                    int negativeOffset;
                    // The inverse of bit 23: 1 when the bit is clear. 'A' then prints '-', and 'a'
                    // uses it to choose between the 12-bit positive-offset form and the 8-bit
                    // forms selected by bits 8-11.
                    if ((0x800000 & insn) == 0) {
                        negativeOffset = 1;
                    } else {
                        negativeOffset = 0;
                    }
                    // Bit 24 is read only by 'A', where it separates the bracketed pre-indexed
                    // form from the other two forms.
                    int preIndexed = (0x1000000 & insn) != 0 ? 1 : 0;
                    StringBuilder stringBuilder = new StringBuilder();
                    // Set by the S and R range modifiers when they see register 13 (S only) or 15.
                    // It is checked only once, after the whole format has been expanded.
                    int usesSpOrPc = 0;
                    // Holds the last number a directive stored, not a sum. After expansion it
                    // decides whether the hex note is appended. Directives that store nothing
                    // leave an earlier value in place, so a later small value replaces a large
                    // one, but a later operand with no number does not.
                    int immediate = 0;
                    String format = formatStrings[index];
                    int length = format.length();
                    for (int pos = 0; pos < length; pos++) {
                        // Characters outside directives are copied into the output unchanged.
                        char charOrZero = OperandCodec.charOrZero(format, length, pos);
                        if (charOrZero != '%') {
                            OperandCodec.appendIfNotNul(stringBuilder, charOrZero);
                        } else {
                            // pos moves past '%' so that spec is the directive letter or the first
                            // digit of a bit range. Each branch leaves pos on the last character
                            // it consumed, and the loop's pos++ then steps past it.
                            pos++;
                            char spec = OperandCodec.charOrZero(format, length, pos);
                            switch (spec) {
                                case '%':
                                    stringBuilder.append('%');
                                    break;
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9': {
                                    // The returned position points at the modifier after the bit
                                    // range. The field value and its width are then read from
                                    // operandCodec.fieldValue and fieldWidth.
                                    pos = OperandCodec.readBitField(format, length, pos, insn, operandCodec);
                                    // Copied to locals at once, because any later readBitField
                                    // call on the same operandCodec replaces these two fields.
                                    int fieldValue = operandCodec.fieldValue;
                                    int fieldWidth = operandCodec.fieldWidth;
                                    char modifier = OperandCodec.charOrZero(format, length, pos);
                                    switch (modifier) {
                                        case '\'': {
                                            pos++;
                                            char option = OperandCodec.charOrZero(format, length, pos);
                                            // The option character prints only when every bit of
                                            // the field is set. For %21'! the one-bit field must
                                            // equal (1 << 1) - 1 = 1; a two-bit field would need
                                            // 3. pos is now on the option, so the loop's pos++
                                            // skips it whether or not it was printed.
                                            if (fieldValue == (1 << fieldWidth) - 1) {
                                                OperandCodec.appendIfNotNul(stringBuilder, option);
                                            }
                                            break;
                                        }
                                        case '?':
                                            // For a field of width w, the choice characters follow
                                            // '?', and the one printed sits (1 << w) - value
                                            // places after it. For %4?TB (w = 1), value 1 picks T
                                            // and value 0 picks B. pos then jumps to the last
                                            // choice, so the loop's pos++ leaves all of them
                                            // behind.
                                            OperandCodec.appendIfNotNul(stringBuilder, OperandCodec.charOrZero(format, length, (1 << fieldWidth) + pos - fieldValue));
                                            pos = (1 << fieldWidth) + pos;
                                            OperandCodec.charOrZero(format, length, pos);
                                            break;
                                        // 'S' and 'R' flag SP or PC, then fall through to print the register
                                        case 'S':
                                            // Taken together, S flags register 13 or 15 and R
                                            // flags only 15. Both then print the name through the
                                            // 'r' case, because neither case ends in a break.
                                            if (fieldValue == 13) {
                                                usesSpOrPc = 1;
                                            }
                                        case 'R':
                                            if (fieldValue == 15) {
                                                usesSpOrPc = 1;
                                            }
                                        case 'r':
                                            // The field value indexes REGISTER_NAMES directly, so the
                                            // field must not exceed that array's range. A 4-bit
                                            // field gives 0-15.
                                            stringBuilder.append(OperandCodec.REGISTER_NAMES[fieldValue]);
                                            break;
                                        case 'W':
                                            // Scales the field by four: %0-7W with a field of 3
                                            // prints 12 and leaves immediate at 12. A field of 10
                                            // stores 40, which later earns the hex note.
                                            stringBuilder.append(fieldValue * 4);
                                            immediate = fieldValue * 4;
                                            break;
                                        case '`': {
                                            pos++;
                                            char option = OperandCodec.charOrZero(format, length, pos);
                                            // The inverse of the ' modifier: the option prints
                                            // only when the field is zero. So %23`- prints '-'
                                            // exactly when bit 23 is clear.
                                            if (fieldValue == 0) {
                                                OperandCodec.appendIfNotNul(stringBuilder, option);
                                            }
                                            break;
                                        }
                                        case 'c':
                                            // The field value indexes OperandCodec.CONDITION_NAMES.
                                            // "%22-25c" uses a 4-bit value from bits 22-25.
                                            stringBuilder.append(OperandCodec.CONDITION_NAMES[fieldValue]);
                                            break;
                                        case 'd':
                                            // Prints the field in decimal and records it. The
                                            // %0-4d fields used by the saturate and shift formats
                                            // top out at 31, so they stay within the limit and
                                            // never get the hex note.
                                            stringBuilder.append(fieldValue);
                                            immediate = fieldValue;
                                            break;
                                        case 'x':
                                            key = 0x1aa135 ^ IntKeyDecoder.decodeKey("\u06df\u06e0\u06df");
                                            // Appends a decoded prefix and then the field in
                                            // upper-case hex. Locale.US keeps the letters
                                            // independent of the device locale; a field of 0xF8D0
                                            // prints as F8D0.
                                            stringBuilder.append(FixStringDecoder.decode(encodedStrings, 0x1acefa ^ IntKeyDecoder.decodeKey("\u06e8\u06df\u06e2"), 0x1aab06 ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e5"), key)).append(Integer.toHexString(fieldValue).toUpperCase(Locale.US));
                                            break;
                                        default: {
                                            // Any other modifier after a bit range means the
                                            // format itself is malformed, so no text is returned.
                                            // The exception message joins decoded text with the
                                            // modifier, the entry index, the current position and
                                            // the whole format string.
                                            key = 0x1aa3dd ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e4");
                                            String head = StringCipher.decode(encodedStrings, 0x1abb87 ^ IntKeyDecoder.decodeKey("\u06e5\u06df\u06e2"), 0xdca5 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2"), key);
                                            StringBuilder message = new StringBuilder(head).append(modifier);
                                            key = 0x1acf47 ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e3");
                                            message.append(StrDecoderB.decode(encodedStrings, 0x1acf40 ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e4"), 0x1ab31f ^ IntKeyDecoder.decodeKey("\u06e2\u06e6\u06e0"), key)).append(index);
                                            key = 0xd52 ^ IntKeyDecoder.decodeKey("\u06e3");
                                            message.append(StrDecoderC.decode(encodedStrings, 0x1abc2d ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06e3"), 0x1aaac2 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06df"), key)).append(pos);
                                            key = 0x1aa075 ^ IntKeyDecoder.decodeKey("\u06e0\u06e8\u06e1");
                                            message.append(StrDecoderD.decode(encodedStrings, 0x1aa16b ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06e8"), 0x1ac5e4 ^ IntKeyDecoder.decodeKey("\u06e7\u06e6\u06e6"), key)).append(format);
                                            key = 0x1abf16 ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e3");
                                            String text = message.append(DecoderQ.decode(encodedStrings, 0x1ab479 ^ IntKeyDecoder.decodeKey("\u06e2\u06df\u06e6"), 0x1aa765 ^ IntKeyDecoder.decodeKey("\u06df\u06e2\u06e7"), key)).toString();
                                            throw new RuntimeException(text);
                                        }
                                    }
                                    break;
                                }
                                case 'A': {
                                    // Builds a bracketed address from the base register in bits
                                    // 16-19 and an 8-bit offset that is scaled by four where it
                                    // prints as signed. With bit 24 set, the offset goes inside
                                    // the brackets and is omitted when it is zero and positive,
                                    // and '!' follows when bit 21 is set. Without bit 24, decoded
                                    // text follows the base instead.
                                    int offset8 = insn & 0xff;
                                    stringBuilder.append('[').append(OperandCodec.REGISTER_NAMES[(0xf0000 & insn) >> 16]);
                                    if (preIndexed != 0) {
                                        if (offset8 != 0 || negativeOffset != 0) {
                                            key = 0x1ab3ac ^ IntKeyDecoder.decodeKey("\u06e4\u06e2\u06e0");
                                            stringBuilder.append(HexStringDecoder.decode(encodedStrings, 0x1aaa45 ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06e8"), 0x1aba6b ^ IntKeyDecoder.decodeKey("\u06e4\u06e4\u06e8"), key)).append(negativeOffset != 0 ? '-' : '+').append(offset8 * 4);
                                            // immediate becomes 1 or -1 here, a flag rather than
                                            // the offset itself, so it never crosses the hex-note
                                            // limits. It is 1 only for a nonzero offset that is
                                            // added.
                                            if (offset8 * 4 != 0 && negativeOffset == 0) {
                                                immediate = 1;
                                            } else {
                                                immediate = -1;
                                            }
                                        }
                                        stringBuilder.append(']');
                                        if (writeBack != 0) {
                                            stringBuilder.append('!');
                                        }
                                        break;
                                    }
                                    key = 0x1abeda ^ IntKeyDecoder.decodeKey("\u06e4\u06e3\u06e8");
                                    stringBuilder.append(StrDecoderC.decode(encodedStrings, 0x1ab800 ^ IntKeyDecoder.decodeKey("\u06e5\u06e2\u06e4"), 0x1aba26 ^ IntKeyDecoder.decodeKey("\u06e4\u06e2\u06e3"), key));
                                    if (writeBack != 0) {
                                        // Bit 24 clear with bit 21 set: a signed, scaled offset
                                        // follows the decoded text, and the same 1 or -1 flag is
                                        // stored.
                                        stringBuilder.append('#').append(negativeOffset != 0 ? '-' : '+').append(offset8 * 4);
                                        immediate = offset8 * 4 != 0 && negativeOffset == 0 ? 1 : -1;
                                        break;
                                    }
                                    // Without write-back, the unscaled byte is printed in braces
                                    // and stored. A value of 40 therefore gets the hex note, and
                                    // 32 does not.
                                    stringBuilder.append('{').append(offset8).append('}');
                                    immediate = offset8;
                                    break;
                                }
                                case 'B': {
                                    // Rebuilds the 25-bit signed branch offset. S comes from bit
                                    // 26; I1 = NOT(J1 XOR S) and I2 = NOT(J2 XOR S), with J1 in
                                    // bit 13 and J2 in bit 11; these land at bits 24, 23 and 22.
                                    // imm10 moves from bits 16-25 down to 12-21, and imm11 moves
                                    // up to bits 1-11.
                                    int sign = (0x4000000 & insn) >> 26;
                                    long target = (1 - (sign ^ (insn & 0x800) >> 11) << 22
                                            | (0L | 1 - sign << 24 | 1 - ((insn & 0x2000) >> 13 ^ sign) << 23)
                                            | (0x3ff0000 & insn) >> 4 | (insn & 0x7ff) << 1) - 16777216L + (4L + address);
                                    // For encodings with bit 12 clear, bit 1 of the target is
                                    // cleared. Bit 0 is already zero from the shift, so the
                                    // printed target becomes a multiple of four.
                                    if ((insn & 0x1000) == 0) {
                                        target &= ~2L;
                                    }
                                    // appendSignedOffset receives the distance from address, not
                                    // the absolute target.
                                    OperandCodec.appendSignedOffset(stringBuilder, address, target - address);
                                    break;
                                }
                                case 'C': {
                                    // A zero low byte selects the flag-mask form: 'S' or 'C' from
                                    // bit 20, then decoded text, then one letter for each set bit
                                    // among 11 (f), 10 (s), 9 (x) and 8 (c), in that fixed order.
                                    // All four bits set print fsxc; none set prints no letters.
                                    if ((insn & 0xff) == 0) {
                                        stringBuilder.append((0x100000 & insn) != 0 ? 'S' : 'C');
                                        key = 0x1aa62e ^ IntKeyDecoder.decodeKey("\u06e1\u06e3\u06e7");
                                        stringBuilder.append(StrDecoderC.decode(encodedStrings, 0x1ac3c9 ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06e0"), 0x1aabdd ^ IntKeyDecoder.decodeKey("\u06e0\u06e8\u06e1"), key));
                                        if ((insn & 0x800) != 0) {
                                            stringBuilder.append('f');
                                        }
                                        if ((insn & 0x400) != 0) {
                                            stringBuilder.append('s');
                                        }
                                        if ((insn & 0x200) != 0) {
                                            stringBuilder.append('x');
                                        }
                                        if ((insn & 0x100) != 0) {
                                            stringBuilder.append('c');
                                        }
                                        break;
                                    }
                                    if ((insn & 0x20) == 32) {
                                        // The banked register's value combines bits 8-11 moved
                                        // to 0-3, bits 4-5 kept in place, and bit 20 moved to
                                        // bit 6 (0x100000 >> 14 = 0x40).
                                        OperandCodec.appendBankedRegister(stringBuilder, (insn & 0xf00) >> 8 | insn & 0x30 | (0x100000 & insn) >> 14);
                                        break;
                                    }
                                    // Here the low byte is nonzero and bit 5 is clear.
                                    // getSpecialRegisterName maps the byte, and its default covers
                                    // every value without a case.
                                    stringBuilder.append(getSpecialRegisterName(insn & 0xff));
                                    break;
                                }
                                case 'D':
                                    // The special-register name is used only when the low byte is
                                    // nonzero and bit 5 is clear. Otherwise the banked
                                    // register's value is built as in 'C', but with bits 16-19
                                    // in place of bits 8-11.
                                    if ((insn & 0xff) != 0 && (insn & 0x20) != 32) {
                                        stringBuilder.append(getSpecialRegisterName(insn & 0xff));
                                        break;
                                    }
                                    OperandCodec.appendBankedRegister(stringBuilder, (0xf0000 & insn) >> 16 | insn & 0x30 | (0x100000 & insn) >> 14);
                                    break;
                                case 'E': {
                                    // lsb joins imm3 from bits 12-14 (moved to bits 2-4) with imm2
                                    // from bits 6-7 (moved to bits 0-1). For imm3 = 1 and imm2 =
                                    // 2, lsb = 4 | 2 = 6.
                                    int lsb = 0 | (insn & 0xc0) >> 6 | (insn & 0x7000) >> 10;
                                    stringBuilder.append('#').append(lsb);
                                    key = 0x1ac520 ^ IntKeyDecoder.decodeKey("\u06e8\u06e8\u06e2");
                                    // The width is msb - lsb + 1, with msb in bits 0-4. With msb
                                    // 10 and lsb 6 the output is "#6", decoded text, then 5. An
                                    // msb below lsb would print a width of zero or less, since
                                    // nothing checks it.
                                    stringBuilder.append(HexXorIndexDecoder.decode(encodedStrings, 0xd990 ^ IntKeyDecoder.decodeKey("\u06e4\u06e2"), 0x1aab99 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e0"), key)).append((insn & 0x1f) - lsb + 1);
                                    break;
                                }
                                case 'F': {
                                    // Same lsb layout as 'E', but bits 0-4 hold the width minus
                                    // one, so 4 prints as 5.
                                    stringBuilder.append('#').append(0 | (insn & 0xc0) >> 6 | (insn & 0x7000) >> 10);
                                    key = 0x1ab040 ^ IntKeyDecoder.decodeKey("\u06e3\u06e5\u06e4");
                                    stringBuilder.append(StringDecoderI.decode(encodedStrings, 0x1aaed3 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e4"), 0x1aaec2 ^ IntKeyDecoder.decodeKey("\u06e1\u06e1\u06e1"), key)).append((insn & 0x1f) + 1);
                                    break;
                                }
                                case 'H':
                                    // Joins bits 0-11 with bits 16-19 moved to 12-15, giving a
                                    // 16-bit value. Bits 16-19 = 0x1 and a low part of 0x234 give
                                    // 0x1234, which prints as 4660 and later gets the hex note.
                                    immediate = (insn & 0xfff) >> 0 | (0 | (0xf0000 & insn) >> 4);
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                case 'I':
                                    // Gathers i:imm3:imm8 into a plain 12-bit value: bit 26 goes
                                    // to bit 11, bits 12-14 to 8-10, and the low byte stays. With
                                    // bit 26 set, imm3 = 0 and imm8 = 5, the value is 0x805, which
                                    // prints as 2053.
                                    immediate = (0x4000000 & insn) >> 15 | (0 | insn & 0xff | (insn & 0x7000) >> 4);
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                case 'J':
                                    // Like 'I', but with bits 16-19 added as bits 12-15, giving
                                    // the full 16-bit MOVW/MOVT value from 0 to 65535. Anything
                                    // above 32 gets the hex note afterwards.
                                    immediate = (0xf0000 & insn) >> 4 | (0 | insn & 0xff | (insn & 0x7000) >> 4 | (0x4000000 & insn) >> 15);
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                case 'K':
                                    // Bits 0-3 move up to 12-15, bits 4-11 stay in place, and bits
                                    // 16-19 drop to 0-3. A low nibble of 1, bits 4-11 of 0x23 and
                                    // bits 16-19 of 4 give 0x1234.
                                    immediate = (insn & 0xf) << 12 | (0 | (0xf0000 & insn) >> 16 | (insn & 0xff0) >> 0);
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                case 'L':
                                    // Acts only when the base register in bits 16-19 is 15;
                                    // otherwise it prints nothing. The offset is the byte scaled
                                    // by four, negated when bit 23 is clear, and measured from the
                                    // word-aligned address plus 4.
                                    if ((insn >> 16 & 0xf) == 15) {
                                        int offset = (insn & 0xff) * 4;
                                        if ((0x800000 & insn) == 0) {
                                            offset = -offset;
                                        }
                                        key = 0x1abb18 ^ IntKeyDecoder.decodeKey("\u06e4\u06e6\u06e2");
                                        stringBuilder.append(DecoderN.decode(encodedStrings, 0x1aad13 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e2"), 0x1ab2a5 ^ IntKeyDecoder.decodeKey("\u06e2\u06e2\u06e1"), key));
                                        // At address 0x1002 with a byte of 2 and bit 23 set, the
                                        // target is 0x1000 + 4 + 8 = 0x100C, so 10 is passed. With
                                        // bit 23 clear it would be 0xFFC, and -6 is passed.
                                        OperandCodec.appendSignedOffset(stringBuilder, address, (~3L & address) + 4L + offset - address);
                                    }
                                    break;
                                case 'M': {
                                    // Thumb-2 modified immediate constant
                                    int encoded = (0x4000000 & insn) >> 15 | (0 | insn & 0xff | (insn & 0x7000) >> 4);
                                    immediate = encoded & 0xff;
                                    // Bits 8-11 of the 12-bit value choose the form. Values 0-3
                                    // repeat the byte: 0 keeps 0x000000XY, 1 gives 0x00XY00XY, 2
                                    // gives 0xXY00XY00 and 3 gives 0xXYXYXYXY. Any higher value
                                    // means a rotated byte.
                                    switch ((encoded & 0xf00) >> 8) {
                                        case 0:
                                            break;
                                        case 1:
                                            immediate |= immediate << 16;
                                            break;
                                        case 2:
                                            immediate = immediate << 8 | immediate << 24;
                                            break;
                                        case 3:
                                            immediate |= immediate << 24 | immediate << 16 | immediate << 8;
                                            break;
                                        default: {
                                            // The rotation is bits 7-11, always 8 or more here,
                                            // and the byte is bits 0-6 with bit 7 forced to 1. For
                                            // encoded 0x4FF, rotation = 9 and unrotated = 0xFF,
                                            // and rotating right gives 0x7F800000. The >> works as
                                            // a logical shift because unrotated is positive.
                                            int rotation = (encoded & 0xf80) >> 7;
                                            int unrotated = encoded & 0x7f | 0x80;
                                            immediate = (unrotated >> rotation | unrotated << 32 - rotation) & ~0;
                                            break;
                                        }
                                    }
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                }
                                case 'R': {
                                    // Bits 4-5 give a rotation of 0, 8, 16 or 24. For 0 nothing is
                                    // appended, so the register stands alone.
                                    int rotate = (insn & 0x30) >> 4;
                                    if (rotate != 0) {
                                        key = 0x1ab44a ^ IntKeyDecoder.decodeKey("\u06e5\u06e6\u06e0");
                                        stringBuilder.append(StrDecoderA.decode(encodedStrings, 0x1ac385 ^ IntKeyDecoder.decodeKey("\u06e7\u06e3\u06e3"), 0x1aab86 ^ IntKeyDecoder.decodeKey("\u06e0\u06e5\u06e6"), key)).append(rotate * 8);
                                    }
                                    break;
                                }
                                case 'S': {
                                    // Prints Rm from bits 0-3, then a shift chosen by the type in
                                    // bits 4-5, with the amount split as imm3:imm2 like 'E'. For
                                    // example, imm3 = 7 and imm2 = 3 give 31.
                                    int shift = 0 | (insn & 0xc0) >> 6 | (insn & 0x7000) >> 10;
                                    stringBuilder.append(OperandCodec.REGISTER_NAMES[insn & 0xf]);
                                    switch ((insn & 0x30) >> 4) {
                                        case 0:
                                            // Type 0 with an amount of 0 is an unshifted register,
                                            // so only the register is printed.
                                            if (shift > 0) {
                                                key = 0x1abdc8 ^ IntKeyDecoder.decodeKey("\u06e4\u06e3\u06e2");
                                                stringBuilder.append(HexXorMarkerDecoder.decode(encodedStrings, 0x1ab69b ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06df"), 0x1ab602 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e1"), key)).append(shift);
                                            }
                                            break;
                                        case 1:
                                            // Types 1 and 2 encode an amount of 32 as 0, so the
                                            // printed amount is always between 1 and 32.
                                            if (shift == 0) {
                                                shift = 32;
                                            }
                                            key = 0x1ab17b ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e2");
                                            stringBuilder.append(DecoderK.decode(encodedStrings, 0x1aaf68 ^ IntKeyDecoder.decodeKey("\u06e0\u06df\u06df"), 0x1aaf9f ^ IntKeyDecoder.decodeKey("\u06e1\u06e8\u06df"), key)).append(shift);
                                            break;
                                        case 2:
                                            if (shift == 0) {
                                                shift = 32;
                                            }
                                            key = 0x1ac2aa ^ IntKeyDecoder.decodeKey("\u06e6\u06e3\u06e0");
                                            stringBuilder.append(DecoderL.decode(encodedStrings, 0x1ab7ca ^ IntKeyDecoder.decodeKey("\u06e2\u06e0\u06e3"), 0x1ac94e ^ IntKeyDecoder.decodeKey("\u06e8\u06e3\u06e4"), key)).append(shift);
                                            break;
                                        case 3:
                                            // Type 3 with an amount of 0 prints its own decoded
                                            // text with no amount; any other amount prints the
                                            // rotation text and the amount.
                                            if (shift == 0) {
                                                key = 0x1ac232 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e2");
                                                stringBuilder.append(LangTextDecoder.decode(encodedStrings, 0x1abf74 ^ IntKeyDecoder.decodeKey("\u06e4\u06e7\u06e5"), 0xdcdd ^ IntKeyDecoder.decodeKey("\u06e7\u06df"), key));
                                                break;
                                            }
                                            key = 0x1aa390 ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e3");
                                            stringBuilder.append(DecoderM.decode(encodedStrings, 0x1aaac0 ^ IntKeyDecoder.decodeKey("\u06e1\u06e7\u06e1"), 0x1aba2d ^ IntKeyDecoder.decodeKey("\u06e4\u06e2\u06e8"), key)).append(shift);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                case 'U':
                                    // When bits 4-7 equal 6, the low nibble is an option value: 15
                                    // gets decoded text, and any other value prints as '#' plus
                                    // the nibble. The continue statements only skip the break, and
                                    // expansion goes on at the next format character.
                                    if ((insn & 0xf0) == 96) {
                                        switch (insn & 0xf) {
                                            case 15:
                                                key = 0x1ab027 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e4");
                                                stringBuilder.append(StringDecoderF.decode(encodedStrings, 0x1ac765 ^ IntKeyDecoder.decodeKey("\u06e6\u06e0\u06e6"), 0x1aa7fb ^ IntKeyDecoder.decodeKey("\u06df\u06e7\u06e1"), key));
                                                continue;
                                            default:
                                                stringBuilder.append('#').append(insn & 0xf);
                                                continue;
                                        }
                                    }
                                    // Otherwise the low nibble is printed as a register through
                                    // OperandCodec.appendRegister.
                                    OperandCodec.appendRegister(stringBuilder, insn & 0xf);
                                    break;
                                case 'V':
                                    // Another 16-bit join: bits 16-19 become bits 12-15 above the
                                    // low 12 bits, so 0x1 and 0x234 give 4660.
                                    immediate = (0xf0000 & insn) >> 4 | (0 | insn & 0xfff);
                                    stringBuilder.append('#').append(immediate);
                                    break;
                                // 'X' here, and the bare 'c' and 'x' below, consume the directive
                                // and print nothing. The surrounding format text reads as if the
                                // directive were absent.
                                case 'X':
                                    break;
                                case 'a': {
                                    // Builds a load/store address from the base in bits 16-19. Bit
                                    // 23 set selects a 12-bit added offset. Bit 23 clear selects,
                                    // for a base of 15, a subtracted 12-bit offset, and for other
                                    // bases a form chosen by bits 8-11 using the low byte.
                                    int baseRegister = (0xf0000 & insn) >> 16;
                                    int mode = (insn & 0xf00) >> 8;
                                    int offset12 = insn & 0xfff;
                                    int offset = insn & 0xff;
                                    int preWriteBack = 0;
                                    int postIndexed = 0;
                                    stringBuilder.append('[').append(OperandCodec.REGISTER_NAMES[baseRegister]);
                                    // An added 12-bit offset is stored as the immediate only for a
                                    // non-PC base. For base 15 the PC note at the end shows the
                                    // address instead.
                                    if (negativeOffset == 0) {
                                        if (baseRegister != 15) {
                                            offset = offset12;
                                            immediate = offset12;
                                        } else {
                                            offset = offset12;
                                        }
                                    } else if (baseRegister == 15) {
                                        offset = -offset12;
                                    } else {
                                        // Mode 0 is a register offset: decoded text and Rm from
                                        // bits 0-3, with a decoded shift prefix and the amount
                                        // from bits 4-5 only when the amount is nonzero. The
                                        // bracket closes here, and break skips the offset and PC
                                        // steps below.
                                        if (mode == 0) {
                                            int shift = (offset & 0x30) >> 4;
                                            key = 0x1aaf69 ^ IntKeyDecoder.decodeKey("\u06df\u06df\u06e2");
                                            stringBuilder.append(StringDecoderA.decode(encodedStrings, 0x1aaeab ^ IntKeyDecoder.decodeKey("\u06e0\u06e4\u06e5"), 0x1ac52b ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e2"), key)).append(OperandCodec.REGISTER_NAMES[offset & 0xf]);
                                            if (shift != 0) {
                                                key = 0x1aaffb ^ IntKeyDecoder.decodeKey("\u06e0\u06e2\u06e1");
                                                stringBuilder.append(EncodedStringDecoderJ.decode(encodedStrings, 0x1acd26 ^ IntKeyDecoder.decodeKey("\u06e8\u06e0\u06e2"), 0x1ac621 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e7"), key)).append(shift);
                                            }
                                            stringBuilder.append(']');
                                            break;
                                        }
                                        // Each mode sets the sign and indexing: 9 subtracts after
                                        // access, 11 adds after access, 12 subtracts with no
                                        // write-back, 13 subtracts before access with write-back,
                                        // 14 adds with no write-back, and 15 adds before access
                                        // with write-back.
                                        switch (mode) {
                                            case 9:
                                                offset = -offset;
                                                postIndexed = 1;
                                                break;
                                            case 11:
                                                postIndexed = 1;
                                                break;
                                            case 12:
                                                offset = -offset;
                                                break;
                                            case 13:
                                                offset = -offset;
                                                preWriteBack = 1;
                                                break;
                                            case 14:
                                                break;
                                            case 15:
                                                preWriteBack = 1;
                                                break;
                                            default:
                                                key = 0x1ac0d0 ^ IntKeyDecoder.decodeKey("\u06e8\u06e7\u06e6");
                                                stringBuilder.append(StringDecoderC.decode(encodedStrings, 0xd911 ^ IntKeyDecoder.decodeKey("\u06e6\u06e8"), 0x1ab30b ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e8"), key));
                                                // Any unlisted mode prints decoded text, and
                                                // continue skips every later step of 'a', including
                                                // the closing bracket and the PC note.
                                                continue;
                                        }
                                    }
                                    // The post-indexed forms print decoded text and the signed
                                    // offset without closing the bracket here. The other forms
                                    // print a nonzero offset, then ']', then '!' for the
                                    // write-back modes.
                                    if (postIndexed != 0) {
                                        key = 0xd721 ^ IntKeyDecoder.decodeKey("\u06e1\u06e3");
                                        stringBuilder.append(DecoderT.decode(encodedStrings, 0x1ab3c5 ^ IntKeyDecoder.decodeKey("\u06e3\u06df\u06e3"), 0x1ab2fa ^ IntKeyDecoder.decodeKey("\u06e2\u06e5\u06e1"), key)).append(offset);
                                    } else {
                                        if (offset != 0) {
                                            key = 0x1ab20b ^ IntKeyDecoder.decodeKey("\u06e3\u06e7\u06e3");
                                            stringBuilder.append(HexXorNegDecoder.decode(encodedStrings, 0x1ac0ce ^ IntKeyDecoder.decodeKey("\u06e7\u06e0\u06e8"), 0x1ac1a9 ^ IntKeyDecoder.decodeKey("\u06e6\u06e2\u06e6"), key)).append(offset);
                                        }
                                        stringBuilder.append(']');
                                        if (preWriteBack != 0) {
                                            stringBuilder.append('!');
                                        }
                                    }
                                    // For base 15 the target is measured from address + 4 rounded
                                    // down to a multiple of four. At address 0x1002 with an added
                                    // 12-bit offset of 0x10, the target is 0x1004 + 0x10 = 0x1014,
                                    // so 18 is passed.
                                    if (baseRegister == 15) {
                                        key = 0x1aadcf ^ IntKeyDecoder.decodeKey("\u06e1\u06e4\u06e7");
                                        stringBuilder.append(StringDecoderD.decode(encodedStrings, 0x1ab6e5 ^ IntKeyDecoder.decodeKey("\u06e2\u06e6\u06e7"), 0x1ac20c ^ IntKeyDecoder.decodeKey("\u06e6\u06e5\u06e7"), key));
                                        OperandCodec.appendSignedOffset(stringBuilder, address, (4L + address & ~3L) + offset - address);
                                    }
                                    break;
                                }
                                case 'b':
                                    // Rebuilds the 21-bit conditional-branch offset: bit 20 is 1 -
                                    // S (S from bit 26), J2 from bit 11 goes to bit 19, J1 from
                                    // bit 13 to bit 18, imm6 from bits 16-21 to 12-17, and imm11
                                    // is doubled. Subtracting 1 << 20 sign-extends it. With S = 0,
                                    // J1 = J2 = 0, imm6 = 0 and imm11 = 3 the result is 6 + 4 =
                                    // 10; with every field bit set it is -2 + 4 = 2.
                                    OperandCodec.appendSignedOffset(stringBuilder, address,
                                            (1 - ((0x4000000 & insn) >> 26) << 20 | 0 | (insn & 0x800) >> 11 << 19
                                            | (insn & 0x2000) >> 13 << 18 | (0x3f0000 & insn) >> 4 | (insn & 0x7ff) << 1)
                                            - 1048576 + 4);
                                    break;
                                case 'c':
                                    break;
                                case 'm': {
                                    // Lists every register whose bit is set among bits 0-15, in
                                    // ascending order and separated by commas. listed marks
                                    // whether any name has been written yet, so the first one gets
                                    // no comma.
                                    int listed = 0;
                                    stringBuilder.append('{');
                                    for (int register = 0; register < 16; register++) {
                                        if ((1 << register & insn) != 0) {
                                            // collapse runs of three or more registers into a range
                                            if (register >= 2 && register <= 12 && (1 << register - 2 & insn) != 0
                                                    && (1 << register - 1 & insn) != 0) {
                                                // When register r and the two below it are all set,
                                                // the separator and name of r - 1 are cut off and
                                                // '-' goes in. For bits 0-3 the text grows as name0,
                                                // then name0,name1, then name0-name2, then
                                                // name0-name3. Runs are only joined for r from 2 to
                                                // 12, so registers 13-15 always appear after commas.
                                                stringBuilder.setLength(stringBuilder.length() - 1 - OperandCodec.REGISTER_NAMES[register - 1].length());
                                                stringBuilder.append('-');
                                            } else if (listed != 0) {
                                                stringBuilder.append(',');
                                            }
                                            listed = 1;
                                            stringBuilder.append(OperandCodec.REGISTER_NAMES[register]);
                                        }
                                    }
                                    stringBuilder.append('}');
                                    break;
                                }
                                case 's': {
                                    // The shift amount uses the imm3:imm2 layout. With bit 21 set,
                                    // decoded text and the amount are printed even when the amount
                                    // is 0. With bit 21 clear, text and amount appear only for a
                                    // nonzero amount.
                                    int shift = 0 | (insn & 0xc0) >> 6 | (insn & 0x7000) >> 10;
                                    if (writeBack != 0) {
                                        key = 0x1aa298 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e7");
                                        stringBuilder.append(StringDecoderB.decode(encodedStrings, 0x1ab6b4 ^ IntKeyDecoder.decodeKey("\u06e2\u06e7\u06e5"), 0x1ac5c4 ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06e1"), key)).append(shift);
                                        break;
                                    }
                                    if (shift != 0) {
                                        key = 0x1abb7a ^ IntKeyDecoder.decodeKey("\u06e5\u06e8\u06e1");
                                        stringBuilder.append(DecoderT.decode(encodedStrings, 0x1aae9b ^ IntKeyDecoder.decodeKey("\u06e0\u06e4\u06e4"), 0x1ac960 ^ IntKeyDecoder.decodeKey("\u06e8\u06e4\u06e3"), key)).append(shift);
                                    }
                                    break;
                                }
                                case 'w': {
                                    int signed;
                                    if ((0x1000000 & insn) != 0) {
                                        signed = 1;
                                    } else {
                                        signed = 0;
                                    }
                                    // Picks the access-size suffix from bits 21-22, with bit 24 as
                                    // the signed flag. Size 0 prints b and size 1 prints h, each
                                    // preceded by 's' when signed, so LDR%w with size 1 and bit 24
                                    // set yields LDRsh. Size 2 prints decoded text only when
                                    // signed, and size 3 always prints its decoded text.
                                    switch ((0x600000 & insn) >> 21) {
                                        case 0:
                                            if (signed != 0) {
                                                stringBuilder.append('s');
                                            }
                                            stringBuilder.append('b');
                                            break;
                                        case 1:
                                            if (signed != 0) {
                                                stringBuilder.append('s');
                                            }
                                            stringBuilder.append('h');
                                            break;
                                        case 2:
                                            if (signed != 0) {
                                                key = 0x1ab50a ^ IntKeyDecoder.decodeKey("\u06e2\u06e3\u06e0");
                                                stringBuilder.append(HexStringDecoder.decode(encodedStrings, 0x1aae34 ^ IntKeyDecoder.decodeKey("\u06e0\u06e8\u06e6"), 0x1aaae3 ^ IntKeyDecoder.decodeKey("\u06e0\u06e0\u06e1"), key));
                                            }
                                            break;
                                        case 3:
                                            key = 0xdda8 ^ IntKeyDecoder.decodeKey("\u06e1\u06e5");
                                            stringBuilder.append(StringDecoderI.decode(encodedStrings, 0x1aae76 ^ IntKeyDecoder.decodeKey("\u06e0\u06e6\u06e0"), 0x1aa73d ^ IntKeyDecoder.decodeKey("\u06df\u06e1\u06e1"), key));
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                case 'x':
                                    break;
                                default: {
                                    key = 0x1abfa3 ^ IntKeyDecoder.decodeKey("\u06e4\u06e0\u06e3");
                                    String head = StringDecoderH.decode(encodedStrings, 0x1ac01a ^ IntKeyDecoder.decodeKey("\u06e7\u06e2\u06e0"), 0x1aaeb0 ^ IntKeyDecoder.decodeKey("\u06e1\u06e0\u06e8"), key);
                                    // An unknown directive letter means the format itself is
                                    // malformed. The message carries decoded text, the letter, the
                                    // entry index, the position and the whole format, and nothing
                                    // is returned.
                                    StringBuilder message = new StringBuilder(head).append(spec);
                                    key = 0x1ab4e3 ^ IntKeyDecoder.decodeKey("\u06e3\u06e0\u06e7");
                                    message.append(DecoderT.decode(encodedStrings, 0x1ab685 ^ IntKeyDecoder.decodeKey("\u06e2\u06e6\u06e1"), 0x1ac588 ^ IntKeyDecoder.decodeKey("\u06e7\u06e3\u06e7"), key)).append(index);
                                    key = 0x1abe87 ^ IntKeyDecoder.decodeKey("\u06e3\u06e8\u06e8");
                                    message.append(ExtTextDecoder.decode(encodedStrings, 0x1ac0d1 ^ IntKeyDecoder.decodeKey("\u06e7\u06e1\u06e4"), 0x1ab9e6 ^ IntKeyDecoder.decodeKey("\u06e4\u06e0\u06e0"), key)).append(pos);
                                    key = 0xdef5 ^ IntKeyDecoder.decodeKey("\u06e6\u06e1");
                                    message.append(HexXorMarkerDecoder.decode(encodedStrings, 0x1acc3b ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e4"), 0x1ac5c5 ^ IntKeyDecoder.decodeKey("\u06e7\u06e5\u06e4"), key)).append(format);
                                    key = 0x1aa976 ^ IntKeyDecoder.decodeKey("\u06e0\u06e7\u06df");
                                    String text = message.append(DecoderN.decode(encodedStrings, 0x1ac785 ^ IntKeyDecoder.decodeKey("\u06e6\u06e6\u06e5"), 0x1ac18c ^ IntKeyDecoder.decodeKey("\u06e6\u06e1\u06e8"), key)).toString();
                                    throw new RuntimeException(text);
                                }
                            }
                        }
                    }
                    // Values from -16 to 32 inclusive get no note. Anything outside gets decoded
                    // text and the value in upper-case hex: 100 adds 64, and -20 adds the 32-bit
                    // two's-complement form FFFFFFEC.
                    if (immediate > 32 || immediate < -16) {
                        key = 0x1ab2ae ^ IntKeyDecoder.decodeKey("\u06e4\u06e3\u06e7");
                        stringBuilder.append(StringDecoderD.decode(encodedStrings, 0x1ab8ac ^ IntKeyDecoder.decodeKey("\u06e5\u06e1\u06e6"), 0x1ac9ae ^ IntKeyDecoder.decodeKey("\u06e8\u06e6\u06e6"), key)).append(Integer.toHexString(immediate).toUpperCase(Locale.US));
                    }
                    // Added once at the very end, however many SP or PC registers the format
                    // printed.
                    if (usesSpOrPc != 0) {
                        key = 0x1ac22e ^ IntKeyDecoder.decodeKey("\u06e6\u06e1\u06e7");
                        stringBuilder.append(StringDecoderH.decode(encodedStrings, 0x1aae6b ^ IntKeyDecoder.decodeKey("\u06e0\u06e1\u06e8"), 0x1ac15f ^ IntKeyDecoder.decodeKey("\u06e6\u06df\u06e5"), key));
                    }
                    return stringBuilder.toString();
                }
                // Reached only when no entry matched, which includes the final (0, 0) pair. The
                // message shows the word in hex and then with its bytes reversed, so 0x12345678
                // appears as 12345678 and 78563412.
                key = 0xdd5e ^ IntKeyDecoder.decodeKey("\u06e0\u06e0");
                String head = ExtStringDecoder.decode(encodedStrings, 0x1ab302 ^ IntKeyDecoder.decodeKey("\u06e3\u06e1\u06e7"), 0x1aba1c ^ IntKeyDecoder.decodeKey("\u06e4\u06e1\u06e2"), key);
                StringBuilder message = new StringBuilder(head).append(Integer.toHexString(insn).toUpperCase(Locale.US));
                key = 0xd944 ^ IntKeyDecoder.decodeKey("\u06df\u06e1");
                String text = message.append(StringDecoderC.decode(encodedStrings, 0x1ac4ed ^ IntKeyDecoder.decodeKey("\u06e6\u06e1\u06e4"), 0x1ac625 ^ IntKeyDecoder.decodeKey("\u06e7\u06e8\u06e8"), key))
                        .append(Integer.toHexString(Integer.reverseBytes(insn)).toUpperCase(Locale.US)).toString();
                throw new RuntimeException(text);
            }
        }
        // Reached only with text from one of the two matchers, because the table path either
        // returns inside the loop or throws.
        return result;
    }
}
