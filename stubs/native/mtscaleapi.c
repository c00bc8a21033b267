/*
 * Stand-in for the scale vendor's MTScaleAPI.dll (network label scales), which dorratra.Dorratra
 * reaches through JNA under the name "MTScaleAPI.dll"; on Linux JNA looks for libMTScaleAPI.dll.so
 * in -Djna.library.path. Build:
 *   gcc -shared -fPIC -o DIR/libMTScaleAPI.dll.so stubs/native/mtscaleapi.c
 * DIR plays the scale API's own folder: the setting WEIGHINGSCALEMAS/CONTROLFILEPATH names it.
 * Only ExecuteTaskInFileW is called. It follows the task file through the files it names
 * (<DataFile>: device list, commands, data) and writes DIR/Data/<taskId>/Output/TaskResult.xml
 * (and the output file it is given): TaskStatus Complete when every named file is there and the
 * device list holds a scale, else Failed with the reason. It returns 0 when the task file cannot
 * be read.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <wchar.h>

static void utf8(const wchar_t *w, char *out, size_t n) {
    size_t i = 0;
    for (; *w && i + 4 < n; w++) {
        unsigned c = (unsigned) *w;
        if (c < 0x80) out[i++] = (char) c;
        else if (c < 0x800) { out[i++] = 0xC0 | c >> 6; out[i++] = 0x80 | (c & 0x3F); }
        else if (c < 0x10000) { out[i++] = 0xE0 | c >> 12; out[i++] = 0x80 | (c >> 6 & 0x3F); out[i++] = 0x80 | (c & 0x3F); }
        else { out[i++] = 0xF0 | c >> 18; out[i++] = 0x80 | (c >> 12 & 0x3F); out[i++] = 0x80 | (c >> 6 & 0x3F); out[i++] = 0x80 | (c & 0x3F); }
    }
    out[i] = 0;
}

static char *slurp(const char *path) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    rewind(f);
    char *s = malloc(n + 1);
    s[fread(s, 1, n, f)] = 0;
    fclose(f);
    return s;
}

/* Checks file NAME in DIR and, depth first, every file it names; counts the scales met. */
static int follow(const char *dir, const char *name, int *scales, char *why) {
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", dir, name);
    char *s = slurp(path);
    if (!s) { snprintf(why, 512, "missing data file %s", name); return 0; }
    for (char *p = s; (p = strstr(p, "<Scale>")); p++) (*scales)++;
    int ok = 1;
    for (char *p = s; ok && (p = strstr(p, "<DataFile>")); ) {
        p += 10;
        char *e = strstr(p, "</DataFile>");
        if (!e) break;
        char next[1024];
        snprintf(next, sizeof next, "%.*s", (int) (e - p), p);
        ok = follow(dir, next, scales, why);
        p = e;
    }
    free(s);
    return ok;
}

static void mkdirs(char *path) {
    for (char *p = path + 1; *p; p++)
        if (*p == '/') { *p = 0; mkdir(path, 0755); *p = '/'; }
    mkdir(path, 0755);
}

static void writeResult(const char *path, const char *taskId, const char *status, const char *why) {
    FILE *f = fopen(path, "w");
    if (!f) return;
    fprintf(f, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<TaskResult>\n  <TaskID>%s</TaskID>\n"
            "  <TaskStatus>%s</TaskStatus>\n  <ErrorMessage>%s</ErrorMessage>\n</TaskResult>\n", taskId, status, why);
    fclose(f);
}

unsigned char ExecuteTaskInFileW(const wchar_t *taskIdW, const wchar_t *inputFileW, const wchar_t *outputFileW, unsigned char synch) {
    char taskId[256], input[4096], output[4096], dir[4096], why[512] = "";
    utf8(taskIdW, taskId, sizeof taskId);
    utf8(inputFileW, input, sizeof input);
    utf8(outputFileW, output, sizeof output);
    char *task = slurp(input);
    if (!task || !strstr(task, "<MTTask>")) { free(task); return 0; }
    free(task);
    strcpy(dir, input);
    char *slash = strrchr(dir, '/');
    if (slash) *slash = 0; else strcpy(dir, ".");
    int scales = 0;
    int ok = follow(dir, strrchr(input, '/') ? strrchr(input, '/') + 1 : input, &scales, why);
    if (ok && scales == 0) { ok = 0; strcpy(why, "no scale in the device list"); }

    Dl_info info;
    dladdr((void *) ExecuteTaskInFileW, &info);
    char result[4096];
    snprintf(result, sizeof result, "%s", info.dli_fname);
    slash = strrchr(result, '/');
    if (slash) *slash = 0; else strcpy(result, ".");
    size_t n = strlen(result);
    snprintf(result + n, sizeof result - n, "/Data/%s/Output", taskId);
    mkdirs(result);
    strncat(result, "/TaskResult.xml", sizeof result - strlen(result) - 1);
    writeResult(result, taskId, ok ? "Complete" : "Failed", why);
    writeResult(output, taskId, ok ? "Complete" : "Failed", why);
    return 1;
}
