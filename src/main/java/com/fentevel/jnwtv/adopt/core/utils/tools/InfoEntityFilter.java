/*
 * Resolves #{kind:name} and #{kind:name:color} placeholders in an InfoEntity's section
 * special-effect text and in each event dialog's text. Each placeholder is replaced in place with
 * values read from the user role's properties or from the dialog's NPC properties. The resolved
 * text is stored with a colored SpannableString in a static map. filter is the entry point: it
 * runs the section step, then the dialog step, each only when its data exists. Both steps use the
 * same pipeline: collect placeholders, strip their delimiters in handleTag, dispatch by kind in
 * extractValue to a proxy lookup, replace the text, then add the color spans.
 */
package com.fentevel.jnwtv.adopt.core.utils.tools;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.DialogEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoEntityFilter {
    /**
     * Maps resolved text to its colored version. The key is the text after replacement, so two
     * texts that resolve to the same string share one entry, and the later put replaces the
     * earlier spans.
     */
    private static Map<String, SpannableString> sSpannableContent = new HashMap<>();
    /**
     * Single instance that lets the static filter call the instance methods; it holds no fields of
     * its own.
     */
    private static InfoEntityFilter sFilter = new InfoEntityFilter();

    /**
     * Returns the shared static map itself rather than a copy, so callers also see entries added
     * by later filter calls.
     */
    public static Map<String, SpannableString> getSpannableContent() {
        return sSpannableContent;
    }

    /**
     * Returns the same instance it was given, after its contents are changed in place; a null
     * argument is returned as is.
     */
    public static InfoEntity filter(InfoEntity infoEntity) {
        // 无法被处理
        if (null == infoEntity) {
            return infoEntity;
        }

        if (null != infoEntity.getSectionInfo() &&
                null != infoEntity.getSectionInfo().getSectionspecialEffect()) {
            // Section text is resolved before the dialogs; the two steps write separate fields,
            // and both add entries to the shared map.
            infoEntity = sFilter.handleAnimationContent(infoEntity);
        }

        if (null != infoEntity.getEventInfo() && null != infoEntity.getEventInfo().getDialogs() &&
            infoEntity.getEventInfo().getDialogs().size() > 0) {

            // Runs only when at least one dialog exists; extractTags itself relies on event info
            // and the dialog list being non-null.
            infoEntity = sFilter.extractTags(infoEntity);
        }

        return infoEntity;
    }

    private InfoEntity handleAnimationContent(InfoEntity infoEntity) {
        if (null == infoEntity) {
            return null;
        }

        if (null == infoEntity.getSectionInfo()) {
            return infoEntity;
        }

        if (null == infoEntity.getSectionInfo().getSectionspecialEffect()) {
            return infoEntity;
        }

        // With no content there is nothing to resolve, and no span entry is stored.
        if (null == infoEntity.getSectionInfo().getSectionspecialEffect().getContent() ||
                TextUtils.isEmpty(infoEntity.getSectionInfo().getSectionspecialEffect().getContent())) {

            return infoEntity;
        }

        // The lazy pattern matches each shortest #{...} run, e.g. "#{val:name:#FF0000}".
        // Placeholders go in as map keys, so repeated ones are resolved once.
        List<String> placeHolders = Utils.replacePlaceHolder(
                infoEntity.getSectionInfo().getSectionspecialEffect().getContent(),
                "#\\{.*?\\}");
        // 占位符 -> 值, 颜色
        Map<String, MatchingEntity> originContent = new HashMap<>();
        for (int i = 0; i < placeHolders.size(); i++) {
            originContent.put(placeHolders.get(i),
                    extractValue(infoEntity, handleTag(placeHolders.get(i)), null));
        }

        // 占位符 [变量名->值]
        Set<Map.Entry<String, MatchingEntity>> sets = originContent.entrySet();
        // String.replace swaps every occurrence of a placeholder, not only the first.
        for (Map.Entry<String, MatchingEntity> entry: sets) {
            infoEntity.getSectionInfo().getSectionspecialEffect().setContent(
                    infoEntity.getSectionInfo().getSectionspecialEffect().getContent()
                            .replace(entry.getKey(), entry.getValue().content));
        }

        // The span string is built only after every replacement, so span offsets refer to the
        // final text.
        SpannableString spannableString = new SpannableString(
                infoEntity.getSectionInfo().getSectionspecialEffect().getContent());
        for (Map.Entry<String, MatchingEntity> entry: sets) {
            // 没有颜色或内容时不着色
            if (TextUtils.isEmpty(entry.getValue().color) || TextUtils.isEmpty(entry.getValue().content)) {
                continue;
            }

            // Only the first occurrence of the value is colored. Example: "#{val:name:#FF0000}
            // likes cats" with the value "Ann" becomes "Ann likes cats", so start is 0 and end is
            // 3.
            int start = infoEntity.getSectionInfo().getSectionspecialEffect().getContent()
                    .indexOf(entry.getValue().content);
            int end = start + entry.getValue().content.length();
            // Color.parseColor accepts forms such as "#RRGGBB" or a known color name and throws
            // IllegalArgumentException otherwise, which nothing here catches. INCLUSIVE_EXCLUSIVE
            // widens the span for text inserted at its start but not at its end.
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor(entry.getValue().color)),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        sSpannableContent.put(infoEntity.getSectionInfo().getSectionspecialEffect().getContent(),
                spannableString);

        return infoEntity;
    }
    /**
     * Applies the section pipeline to each dialog in turn. It also passes that dialog to
     * extractValue, so npc-* placeholders read that dialog's NPC properties.
     */
    public InfoEntity extractTags(InfoEntity entity) {

        for (int i = 0; i < entity.getEventInfo().getDialogs().size(); i++) {
            // 解析整体内容里面的所有占位符
            List<String> placeHolders = Utils.replacePlaceHolder(
                    entity.getEventInfo().getDialogs().get(i).getDialogContent(),
                    "#\\{.*?\\}");

            // 占位符 -> 值, 颜色
            Map<String, MatchingEntity> originContent = new HashMap<>();

            for (int j = 0; j < placeHolders.size(); j++) {
                originContent.put(placeHolders.get(j),
                        extractValue(entity, handleTag(placeHolders.get(j)),
                        entity.getEventInfo().getDialogs().get(i)));
            }

            // 占位符 [变量名->值]
            Set<Map.Entry<String, MatchingEntity>> sets = originContent.entrySet();
            for (Map.Entry<String, MatchingEntity> entry: sets) {

                entity.getEventInfo().getDialogs().get(i).setDialogContent(
                    entity.getEventInfo().getDialogs().get(i).getDialogContent()
                            .replace(entry.getKey(), entry.getValue().content));
            }

            SpannableString spannableString = new SpannableString(
                    entity.getEventInfo().getDialogs().get(i).getDialogContent());
            for (Map.Entry<String, MatchingEntity> entry: sets) {
                // 没有颜色或内容时不着色
                if (TextUtils.isEmpty(entry.getValue().color) || TextUtils.isEmpty(entry.getValue().content)) {
                    continue;
                }

                int fStart = entity.getEventInfo().getDialogs().get(i).getDialogContent()
                        .indexOf(entry.getValue().content);
                int fEnd = fStart + entry.getValue().content.length();
                spannableString.setSpan(
                        new ForegroundColorSpan(Color.parseColor(entry.getValue().color)),
                        fStart, fEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // As with the section text, the entry is keyed by the dialog text after all
            // replacements.
            sSpannableContent.put(entity.getEventInfo().getDialogs().get(i).getDialogContent(),
                    spannableString);
        }

        return entity;
    }

    /**
     * Strips the leading two characters and the trailing one, e.g. "#{val:age}" becomes "val:age".
     * Strings shorter than three characters are returned unchanged, and null or empty ones give
     * null.
     */
    private String handleTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }

        if (tag.length() >= 3) {
            return tag.substring(2, tag.length() - 1);
        }

        return tag;
    }

    /**
     * Splits the tag on colons into kind, property name and an optional color. A tag with no
     * colon, or with an unknown kind, resolves to empty text with no color.
     */
    private MatchingEntity extractValue(InfoEntity entity, String tag, DialogEntity dialog) {
        if (TextUtils.isEmpty(tag)) {
            return new MatchingEntity("", "");
        }

        // Without a user role every placeholder resolves to empty text with no color.
        if (null == entity.getUserRole()) {
            return new MatchingEntity("", "");
        }

        // String.split drops trailing empty parts, so "val:age:" yields two parts and no color.
        // Any colon inside the name or pattern also splits it: "stage:HH:mm" gives the pattern
        // "HH" and "mm" as the color.
        String[] splits = tag.split(":");
        if (splits.length < 2) {
            return new MatchingEntity("", "");
        }

        // Parts beyond the third make the color empty but the value is still resolved. For
        // example, "val:age:#00FF00:x" has four parts, so the color is "".
        switch (splits[0]) {
            case "val":
                return new MatchingEntity(
                        proxyVal(entity, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "key-val":
                return new MatchingEntity(
                        proxyKeyVal(entity, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "stage":
                return new MatchingEntity(
                        proxyStage(entity, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "tag":
                return new MatchingEntity(
                        proxyTag(entity, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "npc-stage":
                return new MatchingEntity(
                        proxyNpcStage(dialog, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "npc-val":
                return new MatchingEntity(
                        proxyNpcVal(dialog, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "npc-key-val":
                return new MatchingEntity(
                        proxyNpcKeyVal(dialog, splits[1]),
                        splits.length == 3 ? splits[2] : "");

            case "npc-tag":
                return new MatchingEntity(
                        proxyNpcTag(dialog, splits[1]),
                        splits.length == 3 ? splits[2] : "");
        }

        return new MatchingEntity("", "");
    }

    /**
     * #{tag:性格}
     */
    private String proxyTag(InfoEntity entity, String content) {
        // Joins with commas the names of every user property whose tag list contains the given
        // tag. Example: A with tags [x] and B with tags [x, y] give "A,B" for "x". A tag listed
        // twice on one property repeats that property's name.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < entity.getUserRole().getProperties().size(); i++) {
            if (null == entity.getUserRole().getProperties().get(i).getTags()) {
                continue;
            }

            for (int j = 0; j < entity.getUserRole().getProperties().get(i).getTags().size(); j++) {
                if (entity.getUserRole().getProperties().get(i).getTags().get(j).equals(content)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }

                    builder.append(entity.getUserRole().getProperties().get(i).getPropertyName());
                }
            }
        }

        return builder.toString();
    }

    /**
     * Same as proxyTag, but over the dialog's NPC properties; a null list yields "".
     */
    private String proxyNpcTag(DialogEntity entity, String content) {
        StringBuilder builder = new StringBuilder();
        if (null == entity.getNpcProperties()) {
            return "";
        }

        for (int i = 0; i < entity.getNpcProperties().size(); i++) {
            if (null == entity.getNpcProperties().get(i).getTags()) {
                continue;
            }

            for (int j = 0; j < entity.getNpcProperties().get(i).getTags().size(); j++) {
                if (entity.getNpcProperties().get(i).getTags().get(j).equals(content)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }

                    builder.append(entity.getNpcProperties().get(i).getPropertyName());
                }
            }
        }

        return builder.toString();
    }

    /**
     * The content is a SimpleDateFormat pattern taken from the placeholder. The value of the first
     * property whose name equals the fixed name is parsed as yyyy-MM-dd and reformatted with that
     * pattern, so "MM" gives the two-digit month.
     */
    private String proxyStage(InfoEntity entity, String content) {
        StringBuilder builder = new StringBuilder();

        // An invalid pattern throws IllegalArgumentException here, before the try block, so the
        // ParseException catch does not cover it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(content);
        try {
            String dateVal = null;
            if (null != entity.getUserRole() && !entity.getUserRole().getProperties().isEmpty()) {
                for (UserPropertiesEntity properties: entity.getUserRole().getProperties()) {
                    if (TextUtils.isEmpty(properties.getPropertyName())) {
                        continue;
                    }

                    if (properties.getPropertyName().equals("出生年月日")) {
                        dateVal = properties.getPropertyVal();
                        break;
                    }
                }
            }

            // If no property matches or its value is empty, the result is "". A value that fails
            // to parse is caught below and also gives "".
            if (!TextUtils.isEmpty(dateVal)) {
                SimpleDateFormat selfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                builder.append(simpleDateFormat.format(selfDateFormat.parse(dateVal)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Same as proxyStage, but reads the birth-date property from the dialog's NPC properties.
     */
    private String proxyNpcStage(DialogEntity entity, String content) {
        StringBuilder builder = new StringBuilder();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(content);
        try {
            String dateVal = null;
            if (null != entity.getNpcProperties() && !entity.getNpcProperties().isEmpty()) {
                for (UserPropertiesEntity properties: entity.getNpcProperties()) {
                    if (TextUtils.isEmpty(properties.getPropertyName())) {
                        continue;
                    }

                    if (properties.getPropertyName().equals("出生年月日")) {
                        dateVal = properties.getPropertyVal();
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(dateVal)) {
                SimpleDateFormat selfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                builder.append(simpleDateFormat.format(selfDateFormat.parse(dateVal)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }
    /**
     * For each user property with the given name, appends the name in brackets, then the fixed
     * separator character, then its value. Several matches are joined with commas.
     */
    private String proxyKeyVal(InfoEntity entity, String content) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < entity.getUserRole().getProperties().size(); i++) {
            if (content.equals(entity.getUserRole().getProperties().get(i).getPropertyName())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append("[" + entity.getUserRole().getProperties().get(i).getPropertyName() + "]");
                builder.append("为");
                builder.append(entity.getUserRole().getProperties().get(i).getPropertyVal());
            }
        }

        return builder.toString();
    }

    /**
     * Same as proxyKeyVal, but over the dialog's NPC properties; a null list yields "".
     */
    private String proxyNpcKeyVal(DialogEntity entity, String content) {
        StringBuilder builder = new StringBuilder();
        if (null == entity.getNpcProperties()) {
            return "";
        }

        for (int i = 0; i < entity.getNpcProperties().size(); i++) {
            if (content.equals(entity.getNpcProperties().get(i).getPropertyName())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append("[" + entity.getNpcProperties().get(i).getPropertyName() + "]");
                builder.append("为");
                builder.append(entity.getNpcProperties().get(i).getPropertyVal());
            }
        }

        return builder.toString();
    }

    /**
     * Joins with commas the values of every user property with the given name. A null value is
     * appended as the text "null" by StringBuilder.
     */
    private String proxyVal(InfoEntity entity, String content) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < entity.getUserRole().getProperties().size(); i++) {
            if (content.equals(entity.getUserRole().getProperties().get(i).getPropertyName())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append(entity.getUserRole().getProperties().get(i).getPropertyVal());
            }
        }

        return builder.toString();
    }

    /**
     * Same as proxyVal, but over the dialog's NPC properties; a null list yields "".
     */
    private String proxyNpcVal(DialogEntity entity, String content) {
        StringBuilder builder = new StringBuilder();
        if (null == entity.getNpcProperties()) {
            return "";
        }

        for (int i = 0; i < entity.getNpcProperties().size(); i++) {
            if (content.equals(entity.getNpcProperties().get(i).getPropertyName())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }

                builder.append(entity.getNpcProperties().get(i).getPropertyVal());
            }
        }

        return builder.toString();
    }

    /**
     * Holds one resolved placeholder: the replacement text and the color string. An empty field in
     * either means the text is left uncolored.
     */
    private class MatchingEntity {
        String content;
        String color;

        public MatchingEntity(String content, String color) {
            this.content = content;
            this.color = color;
        }

    }
}
