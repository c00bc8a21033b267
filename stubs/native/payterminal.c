/*
 * Stand-in for the bank card terminals' DLLs that com.bririren.epbunionpay reaches through JNA; one library answers
 * as each of them (build it once under each name, in one folder passed as -Djna.library.path):
 *   gcc -shared -fPIC -o DIR/libpayterminal.so stubs/native/payterminal.c
 *   cp DIR/libpayterminal.so DIR/libJLMispos.dll.so                     (JiaLian JLMispos.dll: MisposTrans)
 *   cp DIR/libpayterminal.so 'DIR/libD:\ZJUNION\umsDevTool_sp30.dll.so'  (ZJ UnionPay umsTraditionalPay: the
 *      fixed Windows path is a plain name on Linux; the slip goes to the file 'D:\ZJUNION\print.txt' in the
 *      working directory, where Epbzjunionpay reads it)
 *   the setting POSPAY/UNIONPAYDLLPATH names DIR/libpayterminal.so (UnionPay bankall, Sand card_trans), and so
 *   can the Landi path the register gives Epblandipos (LandiTrans).
 * The terminal approves a well-formed request ("00") up to the card's limit of 50000.00; a larger amount
 * gets "51" (insufficient funds) and a request of the wrong length or with a non-numeric amount "30"
 * (format error). Trace, reference and authorisation numbers count up from the library's load.
 */
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define LIMIT_CENTS 5000000L

static int seq = 0;

static void now(const char *fmt, char *out, size_t n) {
    time_t t = time(NULL);
    strftime(out, n, fmt, localtime(&t));
}

/* cents of a digit field; -1 when it is empty or not numeric */
static long cents(const char *s, int len) {
    long v = 0;
    if (len <= 0) return -1;
    for (int i = 0; i < len; i++) {
        if (!isdigit((unsigned char) s[i])) return -1;
        v = v * 10 + (s[i] - '0');
    }
    return v;
}

static const char *verdict(long amount, int pays, const char **msg) {
    if (amount < 0) { *msg = "FORMAT ERROR"; return "30"; }
    if (pays && amount > LIMIT_CENTS) { *msg = "INSUFFICIENT FUNDS"; return "51"; }
    *msg = "APPROVED";
    return "00";
}

/* UnionPay (GMC): 161-character request with the terminal's own screens, 151 without (no-UI). */
int bankall(const char *in, char *out) {
    char md[16], tm[16];
    const char *msg;
    size_t len = in == NULL ? 0 : strlen(in);
    if (len != 161 && len != 151) {
        sprintf(out, "30");
        return 0;
    }
    long amount = cents(in + 20, 12);
    const char *code = verdict(amount, 1, &msg);
    if (strcmp(code, "00") != 0) {
        sprintf(out, "%s%-40s", code, msg);
        return 0;
    }
    seq++;
    now("%m%d", md, sizeof md);
    now("%H%M%S", tm, sizeof tm);
    if (len == 161) {
        /* code bank card trace amount message merchant terminal batch date time refer auth clear discount lrc channel */
        sprintf(out, "00%-4s%-20s%06d%012ld%-40s%-11s%-8s%06d%s%s%012d%06d%s%012d%.3s1", "0102", "622202******1234", seq,
                amount, msg, "89833015311", "11115100", 1, md, tm, seq, seq, md, 0, in + 58);
    } else {
        /* ... as above with a 15-character merchant, then lrc, merchant order no, query status and its text */
        char order[41];
        now("%Y%m%d%H%M%S", order, sizeof order);
        sprintf(order + strlen(order), "%06d", seq);
        sprintf(out, "00%-4s%-20s%06d%012ld%-40s%-15s%-8s%06d%s%s%012d%06d%s%.3s%-40s0%-40s", "0102", "622202******1234",
                seq, amount, msg, "898330153111197", "11115100", 1, md, tm, seq, seq, md, in + 58, order, "PAID");
    }
    return 0;
}

/* Sand: 90-character request, 274-byte reply. */
void card_trans(int type, const char *in, char *out) {
    char date[16], tm[16];
    const char *msg;
    long amount = in != NULL && strlen(in) == 90 ? cents(in + 18, 12) : -1;
    const char *code = verdict(amount, strncmp(in == NULL ? "" : in + 2, "30", 2) == 0, &msg);
    seq++;
    now("%Y%m%d", date, sizeof date);
    now("%H%M%S", tm, sizeof tm);
    /* operate type, trans type, card type, code, message, pos, operator, amount, settle no, merchant id and name,
       terminal, card, expiry, bank, date, time, auth, system reference, cash trace, original trace, system trace,
       original system trace, reserved */
    sprintf(out, "%.2s%.2s%.2s%s%-40s%.6s%.6s%012ld%06d%-15s%-40s%-8s%-19s%-4s%-6s%s%s%06d%012d%.6s%.6s%06d%06d%-48s",
            in != NULL && strlen(in) == 90 ? in : "A0000000000000", in != NULL && strlen(in) == 90 ? in + 2 : "00",
            in != NULL && strlen(in) == 90 ? in + 4 : "00", code, msg,
            in != NULL && strlen(in) == 90 ? in + 6 : "      ", in != NULL && strlen(in) == 90 ? in + 12 : "      ",
            amount < 0 ? 0 : amount, 1, "898330153111197", "SAND TEST MERCHANT", "11115100", "622202******1234", "2812",
            "0102", date, tm, seq, seq, in != NULL && strlen(in) == 90 ? in + 30 : "000000",
            in != NULL && strlen(in) == 90 ? in + 36 : "      ", seq, 0, "");
}

/* value of "key" in a flat JSON object, string or number, into out */
static int field(const char *json, const char *key, char *out, size_t n) {
    char pat[64];
    snprintf(pat, sizeof pat, "\"%s\":", key);
    const char *p = strstr(json, pat);
    if (!p) return 0;
    p += strlen(pat);
    while (*p == ' ') p++;
    if (*p == '"') p++;
    size_t i = 0;
    while (*p && *p != '"' && *p != ',' && *p != '}' && i + 1 < n) out[i++] = *p++;
    out[i] = 0;
    return 1;
}

/* JiaLian MIS-POS: JSON request, JSON reply with trans_data (or settle_data for a settlement). */
int MisposTrans(const char *in, char *out, char *outLen) {
    char type[8] = "", amt[32] = "0", ori[16] = "", t[16];
    const char *msg;
    if (!field(in, "trans_type", type, sizeof type)) {
        sprintf(out, "{\"ret_code\":\"30\",\"ret_msg\":\"FORMAT ERROR\"}");
    } else if (strcmp(type, "00") == 0) {
        sprintf(out, "{\"ret_code\":\"00\",\"ret_msg\":\"SIGNED IN\"}");
    } else if (strcmp(type, "10") == 0) {
        sprintf(out, "{\"ret_code\":\"00\",\"ret_msg\":\"SETTLED\",\"settle_data\":{\"merch_name\":\"JL TEST MERCHANT\","
                "\"merch_no\":\"898330153111197\",\"terminal_no\":\"11115100\",\"batch_no\":\"000001\",\"in_sale_num\":\"%d\","
                "\"in_sale_amount\":\"0.00\",\"out_sale_num\":\"0\",\"out_sale_amount\":\"0.00\"}}", seq);
    } else {
        field(in, "amount", amt, sizeof amt);
        field(in, "ori_trans_no", ori, sizeof ori);
        long amount = strcmp(type, "02") == 0 ? 0 : cents(amt, (int) strlen(amt));
        const char *code = strcmp(type, "01") && strcmp(type, "02") && strcmp(type, "03") ? "30" : verdict(amount, strcmp(type, "01") == 0, &msg);
        if (strcmp(code, "30") == 0) msg = "FORMAT ERROR";
        if (strcmp(code, "00") != 0) {
            sprintf(out, "{\"ret_code\":\"%s\",\"ret_msg\":\"%s\"}", code, msg);
        } else {
            seq++;
            now("%Y%m%d%H%M%S", t, sizeof t);
            sprintf(out, "{\"ret_code\":\"00\",\"ret_msg\":\"%s\",\"trans_data\":{\"merch_name\":\"JL TEST MERCHANT\","
                    "\"merch_no\":\"898330153111197\",\"terminal_no\":\"11115100\",\"issuer\":\"0102\",\"card_no\":\"622202******1234\","
                    "\"expire_date\":\"2812\",\"trans_name\":\"%s\",\"batch_no\":\"000001\",\"trans_no\":\"%06d\",\"refer_no\":\"%012d\","
                    "\"auth_code\":\"%06d\",\"trans_time\":\"%s\",\"amount\":\"%ld\",\"ori_trans_no\":\"%s\",\"comment\":\"\"}}",
                    msg, strcmp(type, "01") == 0 ? "SALE" : strcmp(type, "02") == 0 ? "VOID" : "REFUND", seq, seq, seq, t, amount, ori);
        }
    }
    if (outLen) sprintf(outLen, "%d", (int) strlen(out));
    return 0;
}

/* ZJ UnionPay (UMS): "amount|voucher|reference|date|qr|operator|trace|auth|disc|remark" in, pipe-separated
   reply out; a successful transaction other than sign-in (04) also writes its slip to print.txt of the
   library's folder. */
int umsTraditionalPay(const char *appType, const char *transType, const char *in, char *out) {
    char amt[32] = "", oper[16] = "", dt[32], clear[16];
    const char *msg, *p = in == NULL ? "" : in;
    int bars = 0;
    for (const char *q = p; *q; q++) bars += *q == '|';
    sscanf(p, "%31[^|]", amt);
    char *dot = strchr(amt, '.');
    long amount = -1;
    if (bars == 9 && dot && strlen(dot) == 3) {
        *dot = 0;
        long yuan = cents(amt, (int) strlen(amt)), fen = cents(dot + 1, 2);
        amount = yuan < 0 || fen < 0 ? -1 : yuan * 100 + fen;
    }
    for (int i = 0; i < 5 && p; i++) p = strchr(p, '|') ? strchr(p, '|') + 1 : NULL;
    if (p) sscanf(p, "%15[^|]", oper);
    const char *code = verdict(amount, strcmp(transType, "01") == 0, &msg);
    if (strcmp(code, "00") != 0) {
        snprintf(out, 512, "%s|%s", code, msg);
        return 1;
    }
    seq++;
    now("%Y-%m-%d %H:%M:%S", dt, sizeof dt);
    now("%Y%m%d", clear, sizeof clear);
    snprintf(out, 512, "00|%s|%s|%ld.%02ld|0.00|%06d|898330153111197|11115100|622202******1234|%012d|%s|%s||%s|%06d||||%06d|",
             msg, transType, amount / 100, amount % 100, seq, seq, dt, clear, oper, seq, seq);
    FILE *slip = strcmp(transType, "04") == 0 ? NULL : fopen("D:\\ZJUNION\\print.txt", "w");
    if (slip) {
        fprintf(slip, "ZJ UNIONPAY\n\nMERCHANT 898330153111197\nTERMINAL 11115100\nCARD 622202******1234\n"
                "TYPE %s\nVOUCHER %06d\nREFER %012d\nDATE %s\nAMOUNT %ld.%02ld\n\nCUTPAPER\n",
                transType, seq, seq, dt, amount / 100, amount % 100);
        fclose(slip);
    }
    return 0;
}

/* Landi MIS-POS: "op|type|amount|payCode|posNo|docId|userId|oriRefer|oriDate" in,
   "code|message|cardNo|refer|trace|yyyyMMddHHmmss|amount" out; a wallet pay (type B or C) needs the
   customer's 18-digit pay code and a refund the original reference. */
int LandiTrans(const char *in, char *out) {
    char op[8] = "", type[4] = "", amt[16] = "", code[32] = "", refer[16] = "", t[16];
    const char *msg;
    int n = in == NULL ? 0 : sscanf(in, "%7[^|]|%3[^|]|%15[^|]|%31[^|]|", op, type, amt, code);
    const char *p = in;
    for (int i = 0; i < 7 && p; i++) p = strchr(p, '|') ? strchr(p, '|') + 1 : NULL;
    if (p) sscanf(p, "%15[^|]", refer);
    long amount = n >= 3 ? cents(amt, (int) strlen(amt)) : -1;
    int refund = strcmp(op, "REFUND") == 0;
    const char *rc = verdict((refund || strcmp(op, "PAY") == 0) && strchr("ABC", type[0]) && type[0] ? amount : -1, !refund, &msg);
    if (!strcmp(rc, "00") && !refund && type[0] != 'A' && (strlen(code) != 18 || cents(code, 18) < 0)) { rc = "55"; msg = "INVALID PAY CODE"; }
    if (!strcmp(rc, "00") && refund && refer[0] == 0) { rc = "25"; msg = "ORIGINAL NOT FOUND"; }
    if (strcmp(rc, "00") != 0) {
        sprintf(out, "%s|%s", rc, msg);
        return 1;
    }
    seq++;
    now("%Y%m%d%H%M%S", t, sizeof t);
    sprintf(out, "00|%s|%s|%012d|%06d|%s|%ld", msg, type[0] == 'A' ? "622202******1234" : "WALLET", seq, seq, t, amount);
    return 0;
}
