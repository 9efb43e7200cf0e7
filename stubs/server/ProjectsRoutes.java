// Part of the stand-in server (stubs/server): the projects API (ProjectAPI of
// com.lormetra.exceedersprojectslib), in memory. Its base URL is the BaseUrl of a group's "Engpro"
// add-on and the add-on's AccessToken is the bearer token the projects screens send.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Projects, their option sets (owners, scopes, states, ...) and each project's child records. */
final class ProjectsRoutes implements StandInServer.Route {

    static final class Data {
        /** Option sets of the create forms by form type ("ProjectOwners", "ProjectStages", ...). */
        final Map<String, JsonArray> options = new LinkedHashMap<>();
        final List<JsonObject> projects = new ArrayList<>();
        /** Each project's child records (phases, comments, ...) by kind. */
        final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
        int nextId = 1;
    }

    private final Store s;
    final Data d = new Data();

    ProjectsRoutes(Store store) {
        s = store;
        // a bug's statuses are the ids the app names (1 New ... 5 Not a bug); a bug is closed as Done or Cancelled
        String[] statuses = {"New", "Committed", "Done", "Cancelled", "Not a bug"};
        for (int i = 0; i < statuses.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("name", statuses[i]);
            optionSet("BugStatuses").add(o);
            if (i == 2 || i == 3) optionSet("BugCloseStatuses").add(o.deepCopy());
        }
    }

    @Override
    public JsonElement handle(Call c) {
        if (c.seg.size() != 3 && !c.is("GET", "api", "file") || !c.arg(0).equalsIgnoreCase("api")) throw c.notFound();
        if (!knownToken(c.bearer)) throw new Call.Fail(401, answer("002", "Authorization has been denied for this request.", null));
        synchronized (d) {
            // attachments, history of an edited project, backlog
            if (c.is("POST", "api", "file", "Upload")) return upload(c.body);
            if (c.is("GET", "api", "file")) { // an uploaded file's content, by its unique key
                JsonArray up = find("uploads", "fileUniqueKey", c.q("Id"));
                if (up.size() == 0) throw Call.message(404, "No uploaded file " + c.q("Id"));
                c.file = Call.str(up.get(0).getAsJsonObject(), "content").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                c.fileType = "application/octet-stream";
                return new JsonObject();
            }
            if (c.is("POST", "api", "File", "SaveFileInfo")) return ok(saveFile(c.json()));
            // an attachment's name, purpose and version edited, or the attachment deleted with its upload
            if (c.is("POST", "api", "File", "UpdateFileMetaData")) {
                JsonObject post = c.json(), f = file(Call.str(post, "fileId"));
                String name = Call.str(post, "fileName");
                if (name == null || name.trim().isEmpty()) throw new Call.Fail(400, answer("002", "File name is required.", null));
                for (String k : new String[]{"fileName", "purpose", "version"}) f.addProperty(k, Call.str(post, k));
                return ok(f.deepCopy());
            }
            if (c.is("DELETE", "api", "File", "DeleteFile")) {
                d.records.get("files").remove(file(c.q("fileId")));
                return ok(null);
            }
            if (c.is("DELETE", "api", "file", "delete")) {
                if (find("uploads", "fileUniqueKey", c.q("id")).size() == 0) throw Call.message(404, "No uploaded file " + c.q("id"));
                remove("uploads", "fileUniqueKey", c.q("id"));
                return ok(null);
            }
            if (c.is("PUT", "api", "Project", "UpdateProject")) return updateProject(c.json(), c.bearer);
            if (c.is("POST", "api", "Project", "AddProject")) return created(c.json(), c.bearer);
            if (c.is("POST", "api", "History", "GetChangeHistory")) return page(find("history", "entityId", c.q("EntityId"), "entityName", c.q("EntityName")), null, null);
            if (c.is("POST", "api", "Requirements", "GetBacklogDeliverablesV1")) return backlog(c.json());
            // the backlog filter's choices and the project's requirement labels
            if (c.is("POST", "api", "Requirements", "GetBacklogFilterEnumeration")) return ok(backlogChoices(Call.str(c.json(), "projectId")));
            if (c.is("GET", "api", "Tag", "GetAllTagsAssociatedInProjectWithReq")) {
                java.util.Set<String> used = new java.util.HashSet<>();
                for (JsonElement r : find("requirements", "projectId", Call.str(project(c.q("ProjectId"), c.bearer), "projectId")))
                    for (JsonElement a : find("tagAssociations", "entityId", Call.str(r.getAsJsonObject(), "requirementId"), "module", c.q("module"))) used.add(Call.str(a.getAsJsonObject(), "tagId"));
                JsonArray tags = new JsonArray();
                for (JsonElement t : optionSet("Tag")) if (used.contains(Call.str(t.getAsJsonObject(), "tagId"))) tags.add(t.deepCopy());
                return ok(tags);
            }
            if (c.is("POST", "api", "Sprint", "GetAllSprintData")) return page(sprintData(Call.str(c.json(), "projectId")), Call.str(c.json(), "pageNum"), Call.str(c.json(), "pageSize"));
            if (c.is("POST", "api", "Sprint", "AddDeliverablesToSprint")) return ok(commit(c.json()));
            if (c.is("POST", "api", "General", "GetAllOptionSetsForAForm")) return ok(optionSets(c.json(), ""));
            if (c.is("POST", "api", "Project", "GetProjects")) return projects(c.json(), c.bearer);
            if (c.is("GET", "api", "Project", "GetProjectCode")) return ok(new com.google.gson.JsonPrimitive("PRJ-" + d.nextId));
            if (c.is("GET", "api", "Project", "GetProjectById") || c.is("POST", "api", "Project", "GetProjectById")) {
                return ok(project(c.q("projectId") != null ? c.q("projectId") : Call.str(c.json(), "projectId"), c.bearer));
            }
            // a project's close, reopen, state, delete, description, signatures and tags, and the projects search
            if (c.is("POST", "api", "Project", "GetAllProjects")) return projects(c.json(), c.bearer);
            if (c.is("POST", "api", "Project", "CloseProject") || c.is("POST", "api", "Project", "ReopenProject")) {
                JsonObject p = project(Call.str(c.json(), "projectId"), c.bearer);
                boolean close = c.arg(2).equals("CloseProject");
                if (close == "Closed".equals(Call.str(p, "projectStatusName"))) throw new Call.Fail(400, answer("002", close ? "The project is already closed." : "The project is not closed.", null));
                p.addProperty("projectStatusId", close ? 2 : 1);
                p.addProperty("projectStatusName", close ? "Closed" : "Open");
                return ok(null);
            }
            if (c.is("POST", "api", "Project", "UpdateProjectState")) {
                JsonObject p = project(Call.str(c.json(), "projectId"), c.bearer);
                String state = null;
                for (JsonElement o : optionSet("ProjectStates")) if (Call.str(o.getAsJsonObject(), "id").equals(Call.str(c.json(), "stateId"))) state = Call.str(o.getAsJsonObject(), "name");
                if (state == null) throw new Call.Fail(400, answer("002", "No project state " + Call.str(c.json(), "stateId") + ".", null));
                p.addProperty("projectStateId", c.json().get("stateId").getAsInt());
                p.addProperty("projectStateName", state);
                return ok(null);
            }
            if (c.is("POST", "api", "Project", "DeleteProject")) {
                d.projects.remove(project(Call.str(c.json(), "projectId"), c.bearer));
                return ok(null);
            }
            if (c.is("PUT", "api", "Project", "UpdateProjectDescriptionValueFromInnerScreen")) {
                project(Call.str(c.json(), "projectId"), c.bearer).addProperty("describeValue", Call.str(c.json(), "describeValue"));
                return ok(null);
            }
            if (c.is("POST", "api", "Project", "AddSignature") || c.is("POST", "api", "Project", "RevokeSignature")) return ok(sign(c.json(), c.arg(2).equals("AddSignature")));
            if (c.is("POST", "api", "Tag", "GetAllTagsAssociatedToEntity")) return ok(find("tagAssociations", "entityId", Call.str(c.json(), "entityId"), "module", Call.str(c.json(), "module")));
            if (c.is("POST", "api", "Tag", "AssociateTagsToEntity") || c.is("POST", "api", "Tag", "DeAssociateTagsToEntity")) {
                for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) tag(e.getAsJsonObject(), c.arg(2).equals("AssociateTagsToEntity"));
                return ok(null);
            }
            if (c.is("POST", "api", "Tag", "AddTagToSystem")) {
                String text = Call.str(c.json(), "text");
                if (text == null || text.trim().isEmpty()) throw new Call.Fail(400, answer("002", "Tag text is required.", null));
                for (JsonElement t : optionSet("Tag")) if (text.trim().equalsIgnoreCase(Call.str(t.getAsJsonObject(), "tagText"))) throw new Call.Fail(400, answer("002", "The tag already exists.", null));
                JsonObject t = new JsonObject();
                t.addProperty("tagId", d.nextId++);
                t.addProperty("tagText", text.trim());
                t.addProperty("color", Call.str(c.json(), "color"));
                optionSet("Tag").add(t);
                return ok(t);
            }
            if (c.is("POST", "api", "Tag", "DeleteSystemTag")) {
                String id = Call.str(c.json(), "tagId");
                JsonArray tags = optionSet("Tag");
                int before = tags.size();
                for (int i = tags.size() - 1; i >= 0; i--) if (Call.str(tags.get(i).getAsJsonObject(), "tagId").equals(id)) tags.remove(i);
                if (tags.size() == before) throw Call.message(404, "No tag " + id);
                for (JsonElement a : find("tagAssociations", "tagId", id)) tag(a.getAsJsonObject(), false);
                return ok(null);
            }
            if (c.is("POST", "api", "ProjectPhase", "GetProjectPhases")) return ok(find("phases", "projectId", Call.str(c.json(), "projectId")));
            if (c.is("POST", "api", "ProjectPhase", "AddProjectPhase")) return ok(keep("phases", c.json(), "projectPhaseId"));
            // a phase edited, completed (once), deleted with its sections and items, dragged to a new place; the
            // Q&A of an entity (a requirement's Q&A tab) as module associations of its questions
            if (c.is("POST", "api", "ProjectPhase", "EditProjectPhase")) {
                // the form posts the owner's id as text ("" for none); a phase keeps it as a number (0 for none)
                JsonObject post = c.json();
                post.addProperty("ownerId", String.valueOf(Call.str(post, "ownerId")).matches("[0-9]+") ? Integer.parseInt(Call.str(post, "ownerId")) : 0);
                return edit("phases", "projectPhaseId", post);
            }
            if (c.is("POST", "api", "ProjectPhase", "CompleteProjectPhase")) {
                JsonObject ph = stored("phases", "projectPhaseId", c.q("projectPhaseId") != null ? c.q("projectPhaseId") : Call.str(c.json(), "projectPhaseId"));
                if ("1".equals(Call.str(ph, "state"))) throw new Call.Fail(400, answer("002", "The phase is already complete.", null));
                ph.addProperty("state", "1");
                return ok(null);
            }
            if (c.is("POST", "api", "ProjectPhase", "DeleteProjectPhase")) {
                String id = Call.str(stored("phases", "projectPhaseId", Call.str(c.json(), "projectPhaseId")), "projectPhaseId");
                for (String kind : new String[]{"phases", "phaseSections", "phaseItems"}) remove(kind, "projectPhaseId", id);
                return ok(null);
            }
            if (c.is("POST", "api", "ProjectPhase", "SortProjectPhase")) {
                JsonObject post = c.json(), ph = stored("phases", "projectPhaseId", Call.str(post, "projectPhaseId"));
                List<JsonObject> all = d.records.get("phases"), mine = new ArrayList<>();
                for (JsonObject p : all) if (p != ph && Call.str(p, "projectId").equals(Call.str(ph, "projectId"))) mine.add(p);
                mine.add(Math.max(0, Math.min(mine.size(), post.get("newSortIndex").getAsInt() - 1)), ph);
                all.removeIf(p -> Call.str(p, "projectId").equals(Call.str(ph, "projectId")));
                all.addAll(mine);
                for (int i = 0; i < mine.size(); i++) mine.get(i).addProperty("sortIndex", i + 1);
                return ok(null);
            }
            // a phase section's items moved to another phase; the picker lists the project's phases that hold
            // the section, each with its own record of it (the app marks the items' current phase), and the items take the
            // picked phase's section; unknown items or sections are refused
            if (c.is("POST", "api", "ProjectPhase", "GetProjectPhasesForMove")) {
                JsonObject post = c.json();
                JsonArray out = new JsonArray();
                for (JsonElement e : find("phases", "projectId", Call.str(post, "projectId"))) {
                    JsonArray sec = find("phaseSections", "projectPhaseId", Call.str(e.getAsJsonObject(), "projectPhaseId"), "phaseSectionId", Call.str(post, "phaseSectionId"));
                    if (sec.size() == 0) continue;
                    e.getAsJsonObject().add("phaseSections", sec.get(0));
                    out.add(e);
                }
                return ok(out);
            }
            if (c.is("POST", "api", "ProjectPhase", "MoveAssociatedItemsWithProjectPhaseSection")) {
                List<JsonObject[]> moves = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    moves.add(new JsonObject[]{stored("phaseItems", "projectPhaseSectionsItemId", Call.str(m, "projectPhaseSectionsItemId")),
                            stored("phaseSections", "projectPhaseSectionId", Call.str(m, "projectPhaseSectionId"))});
                }
                for (JsonObject[] m : moves) {
                    m[0].add("projectPhaseId", m[1].get("projectPhaseId"));
                    m[0].add("phaseSectionId", m[1].get("phaseSectionId"));
                }
                return ok(null);
            }
            if (c.is("POST", "api", "ModuleAssociation", "AddModuleAssociation")) {
                for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) keep("moduleAssociations", e.getAsJsonObject(), "associatedEntityId");
                return ok(null);
            }
            if (c.is("POST", "api", "ModuleAssociation", "GetAssociatedItemsWithModule")) {
                JsonObject post = c.json();
                return ok(find("moduleAssociations", "moduleParent", Call.str(post, "moduleParent"), "parentId", Call.str(post, "parentId"), "moduleChild", Call.str(post, "moduleChild")));
            }
            if (c.is("POST", "api", "ModuleAssociation", "RemoveModuleAssociation")) {
                JsonArray ids = c.json().has("associationIds") ? c.json().getAsJsonArray("associationIds") : new JsonArray();
                for (JsonElement id : ids) d.records.get("moduleAssociations").remove(stored("moduleAssociations", "associatedEntityId", id.getAsString()));
                return ok(null);
            }
            if (c.is("GET", "api", "Comment", "GetAllComments")) return page(find("comments", "entityId", c.q("EntityId"), "module", c.q("Module")), c.q("PageNo"), c.q("PageSize"));
            if (c.is("POST", "api", "Comment", "SaveComment")) return ok(keep("comments", c.json(), "commentId"));
            if (c.is("POST", "api", "Sprint", "GetAllSprintsV2") || c.is("POST", "api", "Sprint", "GetAllSprintsWithDeliverables")) {
                JsonObject f = c.json();
                return page(find("sprints", "projectId", Call.str(f, "projectId")), Call.str(f, "pageNum"), Call.str(f, "pageSize"));
            }
            if (c.is("POST", "api", "Sprint", "AddSprint")) return ok(addSprint(c.json()));
            if (c.is("POST", "api", "Sprint", "GetAllSprintTimeFrames")) return ok(find("sprints", "projectId", c.q("ProjectId")));
            // a sprint's details, edit, close and delete, and its deliverables
            if (c.is("POST", "api", "Sprint", "GetSprintById")) return ok(sprint(Call.str(c.json(), "sprintId")).deepCopy());
            if (c.is("POST", "api", "Sprint", "EditSprint")) return ok(editSprint(c.json()));
            if (c.is("POST", "api", "Sprint", "AddSprintDescription")) {
                sprint(Call.str(c.json(), "sprintId")).addProperty("description", Call.str(c.json(), "description"));
                return ok(null);
            }
            if (c.is("POST", "api", "Sprint", "CloseSprint")) return ok(closeSprint(c.json()));
            if (c.is("POST", "api", "Sprint", "SendCloseSprintRequest")) {
                sprint(Call.str(c.json(), "sprintId"));
                return ok(keep("sprintCloseRequests", c.json(), "requestId"));
            }
            if (c.is("POST", "api", "Sprint", "DeleteSprint")) return ok(deleteSprint(sprint(c.q("SprintId"))));
            if (c.is("POST", "api", "Sprint", "GetAllDeliverablesInaSprintV1")) return sprintDeliverables(c.json());
            if (c.is("POST", "api", "Sprint", "GetDeliverableInaSprintFilterEnumeration")) return ok(sprintDeliverableChoices(Call.str(c.json(), "sprintId")));
            if (c.is("POST", "api", "Sprint", "GetAllDeliverablesInaSprint")) return page(find("deliverables", "sprintId", c.q("SprintId")), null, null);
            if (c.is("POST", "api", "ProjectShare", "GetUsersSharedWithProject")) return ok(find("accessUsers", "projectId", Call.str(c.json(), "projectId")));
            if (c.is("GET", "api", "Bug", "GetBugsEnumeration")) return ok(optionSets(JsonParser.parseString("{\"formTypeArray\":[\"Priority\",\"Type\",\"Statuses\",\"CloseStatuses\"]}").getAsJsonObject(), "Bug"));
            if (c.is("POST", "api", "Bug", "AddBug")) return ok(addBug(c.json()).get("bugId"));
            if (c.is("POST", "api", "Bug", "GetAllBugs")) {
                JsonObject f = c.json();
                String on = "2".equals(Call.str(f, "relatesTo")) ? "requirementId" : "3".equals(Call.str(f, "relatesTo")) ? "deliverableId" : "projectId";
                return page(find("bugs", on, Call.str(f, "entityId")), Call.str(f, "pageNum"), Call.str(f, "pageSize"));
            }
            if (c.is("GET", "api", "Bug", "GetBugStats")) return ok(bugStats(c.q("ProjectId")));
            // a bug's details and the actions of its menus
            if (c.is("POST", "api", "Bug", "GetBugById")) return ok(bugDetails(bug(Call.str(c.json(), "bugId"))));
            if (c.is("POST", "api", "Bug", "EditBug")) return ok(editBug(c.json()).get("bugId"));
            if (c.is("DELETE", "api", "Bug", "DeleteBug")) {
                d.records.get("bugs").remove(bug(c.q("bugId")));
                return ok(null);
            }
            if (c.is("POST", "api", "Bug", "MoveBugToSprint")) return ok(moveBugs(JsonParser.parseString(c.body).getAsJsonArray()));
            if (c.is("POST", "api", "Bug", "UpdateBugDescription")) {
                bug(Call.str(c.json(), "bugId")).addProperty("description", Call.str(c.json(), "description"));
                return ok(null);
            }
            if (c.is("POST", "api", "Bug", "CloseBug")) return ok(closeBug(c.json()));
            if (c.is("PUT", "api", "Bug", "ReOpenBug")) return ok(reopenBug(bug(c.q("BugId"))));
            if (c.is("POST", "api", "Type", "GetAllTypesAssociatedToEntity")) return ok(typesOf(c.json()));
            if (c.is("POST", "api", "Project", "GetAllSignatures") || c.is("POST", "api", "File", "GetFilesByEntity")) {
                JsonObject f = c.json();
                return page(find(c.arg(2).equals("GetAllSignatures") ? "signatures" : "files", "entityId", Call.str(f, "entityId"), "module", Call.str(f, "module")), Call.str(f, "pageNo"), Call.str(f, "pageSize"));
            }
            if (c.is("GET", "api", "ProjectShare", "GetTop5UsersSharedWithProject")) {
                JsonObject o = page(find("accessUsers", "projectId", c.q("ProjectId")), "0", "5");
                o.add("otherInfo", o.get("recordCount"));
                return o;
            }
            if (c.is("GET", "api", "User", "GetListOfUsers")) return ok(optionSet("Users"));
            if (c.is("GET", "api", "Project", "GetRoleList")) return ok(optionSet("Roles"));
            if (c.is("GET", "api", "Project", "GetUserSharePermissionSet")) return ok(optionSet("Permissions"));
            if (c.is("POST", "api", "Project", "AddSharedUserToAProject")) return ok(shareWith(c.json()));
            // a user's access edited or removed from the user's details
            if (c.is("POST", "api", "ProjectShare", "EditSharedUserToAProject")) {
                JsonObject post = c.json(), share = share(Call.str(post, "projectShareId"));
                share.addProperty("userRole", Call.str(post, "userRole"));
                share.addProperty("role", Call.str(post, "userRole"));
                share.addProperty("descriptionOfRole", Call.str(post, "desc"));
                if (post.has("permissions")) share.add("permissions", post.get("permissions"));
                return ok(share.deepCopy());
            }
            if (c.is("POST", "api", "ProjectShare", "DeleteSharedUserFromProject")) {
                for (JsonElement id : c.json().getAsJsonArray("projectShareId")) d.records.get("accessUsers").remove(share(id.getAsString()));
                return ok(null);
            }
            if (c.is("POST", "api", "Sprint", "GetSprintDashboard")) return ok(sprintStats(Call.str(c.json(), "projectId")));
            if (c.is("POST", "api", "Type", "AssociateTypeToEntity")) return associateTypes(JsonParser.parseString(c.body).getAsJsonArray());
            if (c.is("POST", "api", "Type", "DeAssociateTypeToEntity")) return deassociateTypes(JsonParser.parseString(c.body).getAsJsonArray());
            if (c.is("GET", "api", "Tag", "GetAllTags") || c.is("GET", "api", "Type", "GetAllTypes")
                    || c.is("GET", "api", "Group", "GetAllGroups") || c.is("GET", "api", "List", "GetAllLists")) {
                return ok(optionSet(c.arg(1)));
            }
            JsonElement phases = phasesAndRequirements(c);
            if (phases != null) return phases;
            JsonElement sections = phaseSectionItems(c);
            if (sections != null) return sections;
        }
        throw c.notFound();
    }

    /** api/file/Upload (multipart): keeps the part "file" under a new unique key. */
    private JsonObject upload(String body) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(body);
        String content = ActivitiesRoutes.multipart(body).get("file");
        if (content == null || !m.find()) throw Call.message(400, "No file was sent.");
        JsonObject f = new JsonObject();
        f.addProperty("fileUniqueKey", java.util.UUID.randomUUID().toString());
        f.addProperty("fileName", m.group(1));
        f.addProperty("fileSize", String.valueOf(content.length()));
        f.addProperty("content", content);
        JsonObject r = keep("uploads", f, "fileId");
        r.remove("content");
        return r;
    }

    /** File/SaveFileInfo: an uploaded file (by its unique key) saved against an entity. */
    private JsonObject saveFile(JsonObject post) {
        if (find("uploads", "fileUniqueKey", Call.str(post, "fileUniqueKey")).size() == 0) throw Call.message(404, "No uploaded file " + Call.str(post, "fileUniqueKey"));
        post.addProperty("entity_id", post.get("entityId").getAsInt());
        post.addProperty("entity_module", Call.str(post, "module"));
        post.addProperty("submissionDate", java.time.LocalDateTime.now().withNano(0).toString());
        return keep("files", post, "fileId");
    }

    /** The stored file record (not a copy). */
    private JsonObject file(String fileId) {
        for (JsonObject f : d.records.getOrDefault("files", List.of())) if (Call.str(f, "fileId").equals(fileId)) return f;
        throw Call.message(404, "No file " + fileId);
    }

    /** File/UpdateFileMetaData, which the app asks from the host's root (its path starts with a slash), not under the add-on's base URL. */
    JsonElement fromRoot(Call c) {
        if (!c.is("POST", "File", "UpdateFileMetaData")) throw c.notFound();
        c.seg.add(0, "api");
        return handle(c);
    }

    /** Project/AddProject, keeping the change set the app sends along (historian) as the new project's history. */
    private JsonObject created(JsonObject post, String addon) {
        JsonObject o = addProject(post, addon);
        if (!o.has("result")) return o;
        int id = o.getAsJsonObject("result").get("projectId").getAsInt();
        project(String.valueOf(id)).remove("historian");
        keepHistory(post, id);
        return o;
    }

    /** Project/UpdateProject: stores the posted fields and the change set the app sends along (historian). */
    private JsonObject updateProject(JsonObject post, String addon) {
        JsonObject p = project(Call.str(post, "projectId"), addon);
        String name = Call.str(post, "projectName");
        if (name == null || name.trim().isEmpty()) return answer("002", "Project name is required.", null);
        for (Map.Entry<String, JsonElement> e : post.entrySet()) if (!e.getKey().equals("historian")) p.add(e.getKey(), e.getValue().deepCopy());
        keepHistory(post, p.get("projectId").getAsInt());
        return ok(p.deepCopy());
    }

    /** The changed items of a posted historian, as the entity's history (GetChangeHistory). */
    void keepHistory(JsonObject post, int entityId) {
        if (!post.has("historian") || !post.get("historian").isJsonObject()) return;
        JsonObject h = post.getAsJsonObject("historian");
        if (!h.has("changedItems")) return;
        for (JsonElement e : h.getAsJsonArray("changedItems")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("entityId", entityId);
            r.addProperty("entityName", Call.str(h, "entityName"));
            r.addProperty("changedById", h.has("stateChangedBy") ? h.get("stateChangedBy").getAsInt() : 0);
            r.addProperty("changedByName", Call.str(h, "stateChangedByName"));
            r.addProperty("changedDate", Call.str(h, "lastUpdatedDate"));
            keep("history", r, "historyId");
        }
    }

    /**
     * Requirements/GetBacklogDeliverablesV1: a project's deliverables that are in no sprint, grouped by requirement,
     * stage or platform (viewGroupType) with their counts; the "Default" view or one opened group
     * (applyExtrafilterObject with its extrafilterObject) lists the deliverables themselves; the filter screen's
     * filterObject (requirements, stages, platforms) keeps only the picked ones.
     */
    private JsonObject backlog(JsonObject f) {
        String view = String.valueOf(Call.str(f, "viewGroupType"));
        boolean open = f.has("applyExtrafilterObject") && f.get("applyExtrafilterObject").getAsBoolean();
        JsonObject in = open && f.get("extrafilterObject").isJsonObject() ? f.getAsJsonObject("extrafilterObject") : new JsonObject();
        JsonArray items = new JsonArray();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : find("deliverables")) {
            JsonObject del = e.getAsJsonObject();
            String req = Call.str(del, "requirementId");
            if (del.has("sprintId") && del.get("sprintId").getAsInt() > 0 || find("requirements", "requirementId", req, "projectId", Call.str(f, "projectId")).size() == 0 || !picked(f, del)) continue;
            String stage = Call.str(del, "stageName"), platform = Call.str(del, "platformName");
            if (in.has("requirementId") && in.get("requirementId").getAsInt() > 0 && !req.equals(Call.str(in, "requirementId"))
                    || !String.valueOf(Call.str(in, "stageTitle")).matches("null|") && !Call.str(in, "stageTitle").equals(stage)
                    || !String.valueOf(Call.str(in, "platformTitle")).matches("null|") && !Call.str(in, "platformTitle").equals(platform)) continue;
            if (open || view.equals("Default")) {
                items.add(del);
                continue;
            }
            String title = view.equals("Stage") ? stage : view.equals("Platform") ? platform : Call.str(del, "requirementTitle");
            JsonObject g = groups.computeIfAbsent(view.equals("Requirement") ? req : title, k -> new JsonObject());
            g.addProperty("id", view.equals("Requirement") ? Integer.parseInt(req) : groups.size());
            g.addProperty("title", title);
            g.addProperty("deliverableCount", g.has("deliverableCount") ? g.get("deliverableCount").getAsInt() + 1 : 1);
        }
        if (!open && !view.equals("Default")) for (JsonObject g : groups.values()) items.add(g);
        return page(items, Call.str(f, "pageNum"), Call.str(f, "pageSize"));
    }

    /** Requirements/GetBacklogFilterEnumeration: the requirements, stages and platforms of a project's backlog (deliverables in no sprint), to filter it by. */
    private JsonArray backlogChoices(String projectId) {
        Map<String, Map<String, JsonObject>> forms = new LinkedHashMap<>();
        for (String form : new String[]{"Requirements", "Stages", "Platforms"}) forms.put(form, new LinkedHashMap<>());
        for (JsonElement e : find("deliverables")) {
            JsonObject del = e.getAsJsonObject();
            if (del.has("sprintId") && del.get("sprintId").getAsInt() > 0 || find("requirements", "requirementId", Call.str(del, "requirementId"), "projectId", projectId).size() == 0) continue;
            choice(forms.get("Requirements"), del.get("requirementId").getAsInt(), Call.str(del, "requirementTitle"));
            choice(forms.get("Stages"), forms.get("Stages").size() + 1, Call.str(del, "stageName"));
            choice(forms.get("Platforms"), forms.get("Platforms").size() + 1, Call.str(del, "platformName"));
        }
        return forms(forms);
    }

    /** Sprint/GetAllSprintData: a project's sprints with their status under "status". */
    private JsonArray sprintData(String projectId) {
        JsonArray out = find("sprints", "projectId", projectId);
        for (JsonElement e : out) e.getAsJsonObject().add("status", e.getAsJsonObject().get("sprintStatus"));
        return out;
    }

    /** Sprint/AddDeliverablesToSprint: the deliverables (deliverableIds) are planned in the sprint and listed with it. */
    JsonObject commit(JsonObject post) {
        JsonObject sprint = null;
        for (JsonObject r : d.records.getOrDefault("sprints", List.of())) if (Call.str(r, "sprintId").equals(Call.str(post, "sprintId"))) sprint = r;
        if (sprint == null) throw Call.message(404, "No sprint " + Call.str(post, "sprintId"));
        JsonArray ids = post.has("deliverableIds") ? post.getAsJsonArray("deliverableIds") : new JsonArray();
        for (JsonObject del : d.records.getOrDefault("deliverables", List.of())) {
            if (!ids.contains(del.get("deliverableId"))) continue;
            del.add("sprintId", sprint.get("sprintId"));
            del.addProperty("sprintName", Call.str(sprint, "title"));
            del.addProperty("deliverableStatus", "Planned");
            sprint.getAsJsonArray("deliverables").add(del.deepCopy());
            sprint.addProperty("deliverableCount", sprint.getAsJsonArray("deliverables").size());
        }
        return sprint.deepCopy();
    }

    private boolean knownToken(String bearer) {
        if (bearer == null || bearer.isEmpty()) return false;
        synchronized (s) {
            for (Store.Group g : s.groups.values()) {
                for (JsonObject a : g.addons) {
                    if ("Engpro".equalsIgnoreCase(Call.str(a, "Type")) && bearer.equals(Call.str(a, "AccessToken"))) return true;
                }
            }
        }
        return false;
    }

    static JsonObject answer(String code, String message, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("recordCount", result != null && result.isJsonArray() ? result.getAsJsonArray().size() : 0);
        if (result != null) o.add("result", result);
        return o;
    }

    static JsonObject ok(JsonElement result) {
        return answer("001", "Success", result);
    }

    JsonArray optionSet(String type) {
        return d.options.computeIfAbsent(type, k -> new JsonArray());
    }

    /** The option sets named in formTypeArray; the stored set is found under prefix + name. */
    private JsonArray optionSets(JsonObject post, String prefix) {
        JsonArray out = new JsonArray();
        JsonArray types = post.has("formTypeArray") ? post.getAsJsonArray("formTypeArray") : new JsonArray();
        for (JsonElement t : types) {
            JsonObject set = new JsonObject();
            set.addProperty("formType", t.getAsString());
            set.add("result", optionSet(prefix + t.getAsString()).deepCopy());
            out.add(set);
        }
        return out;
    }

    /** The projects of the add-on whose token is addon. */
    private JsonObject projects(JsonObject filter, String addon) {
        String search = Call.str(filter, "search");
        int page = filter.has("pageNum") ? filter.get("pageNum").getAsInt() : 0;
        int size = filter.has("pageSize") && filter.get("pageSize").getAsInt() > 0 ? filter.get("pageSize").getAsInt() : 20;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : d.projects) {
            if (!addon.equals(Call.str(p, "addonToken"))) continue;
            if (search == null || search.isEmpty() || String.valueOf(Call.str(p, "projectName")).toLowerCase().contains(search.toLowerCase())) found.add(p);
        }
        JsonArray records = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) records.add(found.get(i).deepCopy());
        JsonObject totals = new JsonObject();
        totals.addProperty("totalProjects", found.size());
        totals.addProperty("totalOpenProjects", found.size());
        totals.addProperty("totalOverdueProjects", 0);
        totals.addProperty("totalUnHealthyProjects", 0);
        JsonObject result = new JsonObject();
        result.add("records", records);
        result.add("totals", totals);
        JsonObject o = ok(result);
        o.addProperty("recordCount", found.size());
        return o;
    }

    /** A new project of the add-on whose token is addon. */
    JsonObject addProject(JsonObject post, String addon) {
        String name = Call.str(post, "projectName");
        if (name == null || name.trim().isEmpty()) return answer("002", "Project name is required.", null);
        for (JsonObject p : d.projects) {
            if (addon.equals(Call.str(p, "addonToken")) && name.equalsIgnoreCase(Call.str(p, "projectName"))) return answer("002", "A project with this name already exists.", null);
        }
        JsonObject p = post.deepCopy();
        p.addProperty("projectId", d.nextId++);
        p.addProperty("addonToken", addon);
        if (!p.has("projectCode")) p.addProperty("projectCode", "PRJ-" + p.get("projectId").getAsInt());
        p.addProperty("projectStatusId", 1);
        p.addProperty("projectStatusName", "Open");
        p.addProperty("statusColor", "#62BC16");
        // a new project is in the first of the "ProjectStates" options, when there are any
        JsonArray states = optionSet("ProjectStates");
        JsonObject state = states.size() > 0 ? states.get(0).getAsJsonObject() : null;
        p.addProperty("projectStateId", state == null ? 0 : state.get("id").getAsInt());
        p.addProperty("projectStateName", state == null ? "" : Call.str(state, "name"));
        p.addProperty("stateColor", "#367dff");
        if (!p.has("tags")) p.add("tags", new JsonArray());
        stagesAndPlatforms(p);
        d.projects.add(p);
        return ok(p.deepCopy());
    }

    /** Each association (typeId, entityId) gives the project that type, named from GetAllTypes. */
    private JsonObject associateTypes(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            JsonObject p = project(Call.str(a, "entityId"));
            JsonArray types = p.has("typesAssociated") ? p.getAsJsonArray("typesAssociated") : new JsonArray();
            for (JsonElement t : optionSet("Type")) {
                if (Call.str(t.getAsJsonObject(), "typeId").equals(Call.str(a, "typeId"))) {
                    JsonObject sel = new JsonObject();
                    sel.addProperty("id", t.getAsJsonObject().get("typeId").getAsInt());
                    sel.addProperty("name", Call.str(t.getAsJsonObject(), "typeText"));
                    sel.addProperty("typeAssociationId", d.nextId++);
                    types.add(sel);
                }
            }
            p.add("typesAssociated", types);
        }
        return ok(null);
    }

    /** Each association (typeAssociationId, as GetAllTypesAssociatedToEntity lists it) is taken off its project; an unknown one is refused. */
    private JsonObject deassociateTypes(JsonArray list) {
        for (JsonElement e : list) {
            String id = Call.str(e.getAsJsonObject(), "typeAssociationId");
            boolean found = false;
            for (JsonObject p : d.projects) {
                JsonArray types = p.has("typesAssociated") ? p.getAsJsonArray("typesAssociated") : new JsonArray();
                for (int i = types.size() - 1; i >= 0; i--) {
                    if (String.valueOf(Call.str(types.get(i).getAsJsonObject(), "typeAssociationId")).equals(id)) {
                        types.remove(i);
                        found = true;
                    }
                }
            }
            if (!found) throw new Call.Fail(404, answer("002", "No type association " + id, null));
        }
        return ok(null);
    }

    /** A sprint is Upcoming, Current or PastDue by its dates (ISO strings compare in time order). */
    JsonObject addSprint(JsonObject post) {
        post.addProperty("sprintStatus", sprintStatus(post));
        post.addProperty("createdByName", Call.str(post, "createdBy"));
        post.add("deliverables", new JsonArray());
        post.add("signedByUsers", new JsonArray());
        return keep("sprints", post, "sprintId");
    }

    /** The stored sprint (not a copy). */
    private JsonObject sprint(String id) {
        for (JsonObject r : d.records.getOrDefault("sprints", List.of())) if (String.valueOf(Call.str(r, "sprintId")).equals(id)) return r;
        throw Call.message(404, "No sprint " + id);
    }

    /** Sprint/EditSprint: an open sprint's title, dates, description, owner and release flag; its status follows its dates. */
    private JsonObject editSprint(JsonObject post) {
        JsonObject sp = sprint(Call.str(post, "sprintId"));
        if (sp.get("closed") != null && sp.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "A closed sprint cannot be edited.", null));
        for (String k : new String[]{"title", "startDate", "dueDate", "description", "ownerId", "release"}) if (post.has(k)) sp.add(k, post.get(k));
        sp.addProperty("sprintStatus", sprintStatus(sp));
        return sp.deepCopy();
    }

    /**
     * Sprint/CloseSprint: an open sprint closed as Completed (1), moved to the next sprint (2: its deliverables that are not
     * done go to the project's next open sprint, which must exist) or Cancelled (3).
     */
    private JsonObject closeSprint(JsonObject post) {
        JsonObject sp = sprint(Call.str(post, "sprintId"));
        if (sp.get("closed") != null && sp.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "The sprint is already closed.", null));
        int how = post.has("closeStatus") ? post.get("closeStatus").getAsInt() : 0;
        if (how < 1 || how > 3) throw new Call.Fail(400, answer("002", "Please choose how to close the sprint.", null));
        if (how == 2) {
            JsonObject next = null;
            for (JsonObject r : d.records.get("sprints")) {
                if (r == sp || !Call.str(r, "projectId").equals(Call.str(sp, "projectId")) || r.get("closed") != null && r.get("closed").getAsBoolean()) continue;
                if (String.valueOf(Call.str(r, "startDate")).compareTo(String.valueOf(Call.str(sp, "startDate"))) > 0
                        && (next == null || Call.str(r, "startDate").compareTo(Call.str(next, "startDate")) < 0)) next = r;
            }
            if (next == null) throw new Call.Fail(400, answer("002", "The project has no next sprint.", null));
            JsonObject move = new JsonObject();
            move.add("sprintId", sp.get("sprintId"));
            move.add("deliverableIds", new JsonArray());
            for (JsonElement e : sp.getAsJsonArray("deliverables")) {
                if (!"Done".equals(Call.str(e.getAsJsonObject(), "deliverableStatus"))) move.getAsJsonArray("deliverableIds").add(e.getAsJsonObject().get("deliverableId"));
            }
            uncommit(move.deepCopy());
            move.add("sprintId", next.get("sprintId"));
            commit(move);
        }
        sp.addProperty("closed", true);
        sp.addProperty("closedStatus", String.valueOf(how));
        sp.addProperty("closedStatusText", new String[]{"Completed", "Moved to the next sprint", "Cancelled"}[how - 1]);
        sp.addProperty("sprintStatus", "Closed");
        sp.add("closedById", post.get("closedById"));
        sp.addProperty("closedOnDate", Call.str(post, "closedOnDate"));
        return sp.deepCopy();
    }

    /** Sprint/DeleteSprint: a sprint nobody signed is deleted; its deliverables go back to the backlog. */
    private JsonObject deleteSprint(JsonObject sp) {
        if (sp.getAsJsonArray("signedByUsers").size() > 0) throw new Call.Fail(400, answer("002", "A signed sprint cannot be deleted.", null));
        JsonObject move = new JsonObject();
        move.add("sprintId", sp.get("sprintId"));
        move.add("deliverableIds", new JsonArray());
        for (JsonElement e : sp.getAsJsonArray("deliverables")) move.getAsJsonArray("deliverableIds").add(e.getAsJsonObject().get("deliverableId"));
        uncommit(move);
        d.records.get("sprints").remove(sp);
        return sp.deepCopy();
    }

    /** Sprint/GetDeliverableInaSprintFilterEnumeration: the requirements, stages and platforms of a sprint's deliverables, and the statuses, to filter them by. */
    private JsonArray sprintDeliverableChoices(String sprintId) {
        Map<String, Map<String, JsonObject>> forms = new LinkedHashMap<>();
        for (String form : new String[]{"Requirements", "Status", "Stages", "Platforms"}) forms.put(form, new LinkedHashMap<>());
        for (int i = 0; i < DELIVERABLE_STATUSES.size(); i++) choice(forms.get("Status"), i + 1, DELIVERABLE_STATUSES.get(i));
        for (JsonElement e : find("deliverables", "sprintId", sprintId)) {
            JsonObject del = e.getAsJsonObject();
            choice(forms.get("Requirements"), del.get("requirementId").getAsInt(), Call.str(del, "requirementTitle"));
            choice(forms.get("Stages"), forms.get("Stages").size() + 1, Call.str(del, "stageName"));
            choice(forms.get("Platforms"), forms.get("Platforms").size() + 1, Call.str(del, "platformName"));
        }
        return forms(forms);
    }

    /** Deliverables/GetDeliverableFilterEnumeration: the statuses, the project's sprints and the stages and platforms of a requirement's deliverables, to filter them by. */
    private JsonArray requirementDeliverableChoices(String requirementId) {
        Map<String, Map<String, JsonObject>> forms = new LinkedHashMap<>();
        for (String form : new String[]{"Status", "Sprints", "Stages", "Platforms"}) forms.put(form, new LinkedHashMap<>());
        for (int i = 0; i < DELIVERABLE_STATUSES.size(); i++) choice(forms.get("Status"), i + 1, DELIVERABLE_STATUSES.get(i));
        for (JsonElement e : find("sprints", "projectId", Call.str(requirement(requirementId), "projectId"))) choice(forms.get("Sprints"), e.getAsJsonObject().get("sprintId").getAsInt(), Call.str(e.getAsJsonObject(), "title"));
        for (JsonElement e : find("deliverables", "requirementId", requirementId)) {
            choice(forms.get("Stages"), forms.get("Stages").size() + 1, Call.str(e.getAsJsonObject(), "stageName"));
            choice(forms.get("Platforms"), forms.get("Platforms").size() + 1, Call.str(e.getAsJsonObject(), "platformName"));
        }
        return forms(forms);
    }

    /** The filter forms as the enumeration calls answer them: {formType, result: the form's choices} each. */
    private static JsonArray forms(Map<String, Map<String, JsonObject>> forms) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> f : forms.entrySet()) {
            JsonObject form = new JsonObject();
            form.addProperty("formType", f.getKey());
            JsonArray list = new JsonArray();
            for (JsonObject o : f.getValue().values()) list.add(o);
            form.add("result", list);
            out.add(form);
        }
        return out;
    }

    /** Adds a choice (id, name) once per name. */
    private static void choice(Map<String, JsonObject> choices, int id, String name) {
        if (name == null || choices.containsKey(name)) return;
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        choices.put(name, o);
    }

    private static final List<String> DELIVERABLE_STATUSES = List.of("New", "Planned", "Done", "Missed", "Replanned", "Cancelled");

    /** Whether a deliverable passes the filter its list was asked with (filterObject: any of the picked requirements, statuses, stages, platforms and sprints). */
    private static boolean picked(JsonObject f, JsonObject del) {
        JsonObject by = f.has("filterObject") && f.get("filterObject").isJsonObject() ? f.getAsJsonObject("filterObject") : new JsonObject();
        String[][] keys = {{"requirementIds", Call.str(del, "requirementId")}, {"statusIds", String.valueOf(DELIVERABLE_STATUSES.indexOf(Call.str(del, "deliverableStatus")) + 1)},
                {"stageTitles", Call.str(del, "stageName")}, {"platformTitles", Call.str(del, "platformName")}, {"sprintIds", Call.str(del, "sprintId")}};
        for (String[] k : keys) {
            if (!by.has(k[0]) || !by.get(k[0]).isJsonArray() || by.getAsJsonArray(k[0]).size() == 0) continue;
            boolean any = false;
            for (JsonElement v : by.getAsJsonArray(k[0])) any |= v.getAsString().equals(k[1]);
            if (!any) return false;
        }
        return true;
    }

    /**
     * Sprint/GetAllDeliverablesInaSprintV1: a sprint's deliverables, found by search, as a list ("Default" view or one opened
     * group) or grouped by requirement, status, stage or platform; otherObject counts them by status.
     */
    private JsonObject sprintDeliverables(JsonObject f) {
        String view = String.valueOf(Call.str(f, "viewGroupType")), search = Call.str(f, "search");
        boolean open = f.has("applyExtrafilterObject") && f.get("applyExtrafilterObject").getAsBoolean();
        JsonObject in = open && f.get("extrafilterObject").isJsonObject() ? f.getAsJsonObject("extrafilterObject") : new JsonObject();
        List<String> statuses = List.of("New", "Planned", "Done", "Missed", "Replanned", "Cancelled");
        JsonArray items = new JsonArray(), all = find("deliverables", "sprintId", Call.str(f, "sprintId"));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        JsonObject counts = new JsonObject();
        for (JsonElement e : all) {
            JsonObject del = e.getAsJsonObject();
            String status = Call.str(del, "deliverableStatus"), key = status.equals("Planned") ? "planned" : status.equals("Done") ? "done" : status.equals("Missed") ? "missed" : "new";
            counts.addProperty(key + "TotalCount", (counts.has(key + "TotalCount") ? counts.get(key + "TotalCount").getAsInt() : 0) + 1);
            if (search != null && !search.isEmpty() && !String.valueOf(Call.str(del, "title")).toLowerCase().contains(search.toLowerCase()) || !picked(f, del)) continue;
            String[] by = {Call.str(del, "requirementId"), String.valueOf(statuses.indexOf(status) + 1), Call.str(del, "stageName"), Call.str(del, "platformName")};
            if (in.has("requirementId") && in.get("requirementId").getAsInt() > 0 && !by[0].equals(Call.str(in, "requirementId"))
                    || in.has("statusId") && in.get("statusId").getAsInt() > 0 && !by[1].equals(Call.str(in, "statusId"))
                    || !String.valueOf(Call.str(in, "stageTitle")).matches("null|") && !Call.str(in, "stageTitle").equals(by[2])
                    || !String.valueOf(Call.str(in, "platformTitle")).matches("null|") && !Call.str(in, "platformTitle").equals(by[3])) continue;
            if (open || view.equals("Default")) {
                items.add(del);
                continue;
            }
            int i = List.of("Requirements", "Status", "Stages", "Platform").indexOf(view);
            if (i < 0) continue;
            String title = i == 0 ? Call.str(del, "requirementTitle") : i == 1 ? status : by[i];
            JsonObject g = groups.computeIfAbsent(by[i], k -> new JsonObject());
            g.addProperty("id", i < 2 ? Integer.parseInt(by[i]) : groups.size());
            g.addProperty("title", title);
            g.addProperty("deliverableCount", g.has("deliverableCount") ? g.get("deliverableCount").getAsInt() + 1 : 1);
        }
        if (!open && !view.equals("Default")) for (JsonObject g : groups.values()) items.add(g);
        JsonObject o = page(items, Call.str(f, "pageNum"), Call.str(f, "pageSize"));
        o.add("otherObject", counts);
        return o;
    }

    /** The status a sprint's dates give it. */
    private static String sprintStatus(JsonObject sprint) {
        String now = java.time.Instant.now().toString(), start = Call.str(sprint, "startDate"), due = Call.str(sprint, "dueDate");
        return start != null && start.compareTo(now) > 0 ? "Upcoming" : due == null || due.compareTo(now) >= 0 ? "Current" : "PastDue";
    }

    /** Project/AddSignature and RevokeSignature: the user's signature on a project, requirement or sprint (module), listed by GetAllSignatures. */
    private JsonObject sign(JsonObject post, boolean signed) {
        String module = Call.str(post, "module"), id = Call.str(post, "entityId");
        JsonObject e = "project".equals(module) ? project(id) : "requirement".equals(module) ? requirement(id) : sprint(id);
        JsonArray by = e.has("signedByUsers") ? e.getAsJsonArray("signedByUsers") : new JsonArray();
        if (by.contains(post.get("userId")) == signed) throw new Call.Fail(400, answer("002", signed ? "You have already signed." : "You have not signed.", null));
        if (signed) {
            by.add(post.get("userId"));
            e.addProperty("lastSignedBy", Call.str(post, "userName"));
            e.addProperty("lastSignedDate", Call.str(post, "currentDate"));
            post.addProperty("signedDate", Call.str(post, "currentDate"));
            keep("signatures", post, "signatureId");
        } else {
            by.remove(post.get("userId"));
            d.records.getOrDefault("signatures", new ArrayList<>()).removeIf(r -> Call.str(r, "entityId").equals(id) && Call.str(r, "module").equals(module)
                    && Call.str(r, "userId").equals(Call.str(post, "userId")));
        }
        e.add("signedByUsers", by);
        return e.deepCopy();
    }

    /** Tag/AssociateTagsToEntity (or DeAssociate): an organization tag put on (taken off) an entity; a project keeps its tags' texts. */
    private void tag(JsonObject a, boolean on) {
        JsonObject tag = null;
        for (JsonElement t : optionSet("Tag")) if (Call.str(t.getAsJsonObject(), "tagId").equals(Call.str(a, "tagId"))) tag = t.getAsJsonObject();
        if (tag == null && on) throw Call.message(404, "No tag " + Call.str(a, "tagId"));
        if (on && find("tagAssociations", "entityId", Call.str(a, "entityId"), "module", Call.str(a, "module"), "tagId", Call.str(a, "tagId")).size() == 0) {
            a.addProperty("tagText", Call.str(tag, "tagText"));
            keep("tagAssociations", a, "tagAssociationId");
        } else if (!on) {
            d.records.getOrDefault("tagAssociations", new ArrayList<>()).removeIf(r -> Call.str(r, "entityId").equals(Call.str(a, "entityId"))
                    && Call.str(r, "module").equals(Call.str(a, "module")) && Call.str(r, "tagId").equals(Call.str(a, "tagId")));
        }
        if (!"project".equals(Call.str(a, "module"))) return;
        JsonArray texts = new JsonArray();
        for (JsonElement r : find("tagAssociations", "entityId", Call.str(a, "entityId"), "module", "project")) texts.add(Call.str(r.getAsJsonObject(), "tagText"));
        for (JsonObject p : d.projects) if (Call.str(p, "projectId").equals(Call.str(a, "entityId"))) p.add("tags", texts);
    }

    /** A new bug is "New"; its title is the bug title and its type is named from the bug types. */
    private JsonObject addBug(JsonObject post) {
        post.addProperty("bugTitle", Call.str(post, "title"));
        post.addProperty("statusId", 1);
        post.addProperty("status", "New");
        post.addProperty("priorityTitle", optionName("BugPriority", Call.str(post, "priority")));
        String type = null;
        for (JsonElement t : optionSet("BugType")) if (Call.str(t.getAsJsonObject(), "id").equals(Call.str(post, "type"))) type = Call.str(t.getAsJsonObject(), "name");
        post.addProperty("type", type);
        return keep("bugs", post, "bugId");
    }

    /** The stored bug (not a copy). */
    private JsonObject bug(String id) {
        for (JsonObject b : d.records.getOrDefault("bugs", List.of())) if (String.valueOf(Call.str(b, "bugId")).equals(id)) return b;
        throw Call.message(404, "No bug " + id);
    }

    /** A bug (a copy) with what it relates to (the project, requirement or deliverable) under additional.relatesToObject. */
    private JsonObject bugDetails(JsonObject stored) {
        JsonObject b = stored.deepCopy();
        String on = Call.str(b, "relatesTo");
        JsonArray related = "2".equals(on) ? find("requirements", "requirementId", Call.str(b, "requirementId"))
                : "3".equals(on) ? find("deliverables", "deliverableId", Call.str(b, "deliverableId")) : new JsonArray();
        JsonObject additional = new JsonObject();
        additional.add("relatesToObject", related.size() > 0 ? related.get(0) : project(Call.str(b, "projectId")).deepCopy());
        b.add("additional", additional);
        return b;
    }

    /** Bug/EditBug: a bug's title (required), description, priority and type. */
    private JsonObject editBug(JsonObject post) {
        JsonObject b = bug(Call.str(post, "bugId"));
        String title = Call.str(post, "title");
        if (title == null || title.trim().isEmpty()) throw new Call.Fail(400, answer("002", "Bug title is required.", null));
        if (b.has("closed") && b.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "A closed bug cannot be edited.", null));
        b.addProperty("title", title);
        b.addProperty("bugTitle", title);
        b.addProperty("description", Call.str(post, "description"));
        b.add("priority", post.get("priority"));
        b.addProperty("priorityTitle", optionName("BugPriority", Call.str(post, "priority")));
        b.addProperty("type", optionName("BugType", Call.str(post, "type")));
        return b;
    }

    /** Bug/MoveBugToSprint: each open bug goes to the sprint (committed) or, with sprint 0, out of its sprint. */
    private JsonArray moveBugs(JsonArray moves) {
        for (JsonElement e : moves) {
            JsonObject m = e.getAsJsonObject(), b = bug(Call.str(m, "bugId"));
            if (b.has("closed") && b.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "A closed bug cannot be moved.", null));
            int sprintId = m.has("sprintId") ? m.get("sprintId").getAsInt() : 0;
            if (sprintId > 0) {
                JsonArray sprint = find("sprints", "sprintId", String.valueOf(sprintId), "projectId", Call.str(b, "projectId"));
                if (sprint.size() == 0) throw Call.message(404, "No sprint " + sprintId + " in the bug's project");
                b.addProperty("sprintTitle", Call.str(sprint.get(0).getAsJsonObject(), "title"));
                b.addProperty("statusId", 2);
                b.addProperty("status", "Committed");
            } else {
                b.addProperty("sprintTitle", "");
            }
            b.addProperty("sprintId", sprintId);
        }
        return moves;
    }

    /** Bug/CloseBug: an open bug closed with one of the close statuses, which becomes its status. */
    private JsonObject closeBug(JsonObject post) {
        JsonObject b = bug(Call.str(post, "bugId"));
        if (b.has("closed") && b.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "The bug is already closed.", null));
        String status = optionName("BugCloseStatuses", Call.str(post, "closedStatusId"));
        if (status == null) throw new Call.Fail(400, answer("002", "Please select a close status.", null));
        b.addProperty("closed", true);
        b.addProperty("closedStatusId", post.get("closedStatusId").getAsInt());
        b.addProperty("closedStatus", status);
        b.addProperty("statusId", post.get("closedStatusId").getAsInt());
        b.addProperty("status", status);
        for (String k : new String[]{"reasonToClose", "closedOnDate", "closedBy"}) b.addProperty(k, Call.str(post, k));
        b.add("closedById", post.get("closedById"));
        return b.deepCopy();
    }

    /** Bug/ReOpenBug: a closed bug is open and New again. */
    private JsonObject reopenBug(JsonObject b) {
        if (!b.has("closed") || !b.get("closed").getAsBoolean()) throw new Call.Fail(400, answer("002", "The bug is not closed.", null));
        b.addProperty("closed", false);
        b.addProperty("statusId", 1);
        b.addProperty("status", "New");
        for (String k : new String[]{"closedStatusId", "closedStatus", "reasonToClose", "closedOnDate", "closedById", "closedBy"}) b.remove(k);
        return b.deepCopy();
    }

    /** The name of the option with that id in a stored option set, or null. */
    private String optionName(String set, String id) {
        for (JsonElement o : optionSet(set)) if (Call.str(o.getAsJsonObject(), "id").equals(id)) return Call.str(o.getAsJsonObject(), "name");
        return null;
    }

    /** A project's bugs counted by what they relate to, and its open ones. */
    private JsonObject bugStats(String projectId) {
        int[] n = new int[5];
        for (JsonElement e : find("bugs", "projectId", projectId)) {
            String on = Call.str(e.getAsJsonObject(), "relatesTo");
            n["2".equals(on) ? 1 : "3".equals(on) ? 2 : 0]++;
            if (!e.getAsJsonObject().has("closed") || !e.getAsJsonObject().get("closed").getAsBoolean()) n[3]++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("projectBugsCount", n[0]);
        o.addProperty("requirementBugsCount", n[1]);
        o.addProperty("deliverableBugsCount", n[2]);
        o.addProperty("openBugsCount", n[3]);
        return o;
    }

    /** The types associated to a project (AssociateTypeToEntity). */
    private JsonArray typesOf(JsonObject post) {
        JsonArray out = new JsonArray();
        JsonObject p = project(Call.str(post, "entityId"));
        if (!p.has("typesAssociated")) return out;
        for (JsonElement t : p.getAsJsonArray("typesAssociated")) {
            JsonObject a = new JsonObject();
            a.addProperty("typeId", t.getAsJsonObject().get("id").getAsInt());
            a.addProperty("typeText", Call.str(t.getAsJsonObject(), "name"));
            a.add("typeAssociationId", t.getAsJsonObject().get("typeAssociationId"));
            a.addProperty("entityId", p.get("projectId").getAsInt());
            a.addProperty("module", Call.str(post, "module"));
            out.add(a);
        }
        return out;
    }

    /** A project's sprints counted by status, with its current sprint (listed, its deliverables counted done of all). */
    private JsonObject sprintStats(String projectId) {
        JsonObject o = new JsonObject();
        JsonArray sprints = find("sprints", "projectId", projectId), listing = new JsonArray();
        o.addProperty("totalSprints", sprints.size());
        int upcoming = 0, pastDue = 0, closed = 0;
        for (JsonElement e : sprints) {
            String status = Call.str(e.getAsJsonObject(), "sprintStatus");
            if ("Upcoming".equals(status)) upcoming++;
            else if ("PastDue".equals(status)) pastDue++;
            else if ("Closed".equals(status)) closed++;
            else if ("Current".equals(status)) {
                JsonObject row = new JsonObject();
                JsonArray dels = e.getAsJsonObject().getAsJsonArray("deliverables");
                int done = 0;
                for (JsonElement del : dels) if ("Done".equals(Call.str(del.getAsJsonObject(), "deliverableStatus"))) done++;
                row.add("sprintId", e.getAsJsonObject().get("sprintId"));
                row.addProperty("currentSprintTitle", Call.str(e.getAsJsonObject(), "title"));
                row.addProperty("currentSprintStatus", status);
                row.addProperty("currentSprintDeliverableCompleted", done);
                row.addProperty("currentSprintDeliverableTotal", dels.size());
                row.addProperty("isSigned", e.getAsJsonObject().getAsJsonArray("signedByUsers").size() > 0);
                for (Map.Entry<String, JsonElement> k : row.entrySet()) if (k.getKey().startsWith("current")) o.add(k.getKey(), k.getValue());
                listing.add(row);
            }
        }
        o.addProperty("upComingCount", upcoming);
        o.addProperty("pastDueCount", pastDue);
        o.addProperty("closedCount", closed);
        o.add("sprintListing", listing);
        return o;
    }

    /** Shares a project with one of the organization's users (GetListOfUsers) in a role. */
    JsonObject shareWith(JsonObject post) {
        for (JsonElement e : optionSet("Users")) {
            JsonObject u = e.getAsJsonObject();
            if (!Call.str(u, "userId").equals(Call.str(post, "userId"))) continue;
            post.addProperty("userFirstName", Call.str(u, "userFirstName"));
            post.addProperty("userLastName", Call.str(u, "userLastName"));
            post.addProperty("role", Call.str(post, "userRole"));
            post.addProperty("descriptionOfRole", Call.str(post, "desc"));
            return keep("accessUsers", post, "projectShareId");
        }
        throw Call.message(404, "No user " + Call.str(post, "userId"));
    }

    /** The stored share of a project with a user (not a copy). */
    private JsonObject share(String projectShareId) {
        for (JsonObject r : d.records.getOrDefault("accessUsers", List.of())) if (Call.str(r, "projectShareId").equals(projectShareId)) return r;
        throw Call.message(404, "No project share " + projectShareId);
    }

    /** Stores a copy of a posted record of a kind under a new id (idField); returns the copy. */
    JsonObject keep(String kind, JsonObject post, String idField) {
        JsonObject r = post.deepCopy();
        r.addProperty(idField, d.nextId++);
        d.records.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r.deepCopy();
    }

    /** Copies of the records of a kind whose fields have the given values (pairs: field, value). */
    JsonArray find(String kind, String... fieldValues) {
        JsonArray out = new JsonArray();
        next:
        for (JsonObject r : d.records.getOrDefault(kind, List.of())) {
            for (int i = 0; i < fieldValues.length; i += 2) {
                if (!String.valueOf(Call.str(r, fieldValues[i])).equalsIgnoreCase(String.valueOf(fieldValues[i + 1]))) continue next;
            }
            out.add(r.deepCopy());
        }
        return out;
    }

    /** One page (number from 0) of records, newest first, with the total as recordCount. */
    static JsonObject page(JsonArray all, String pageNo, String pageSize) {
        int size = pageSize == null || Integer.parseInt(pageSize) <= 0 ? Integer.MAX_VALUE : Integer.parseInt(pageSize);
        int from = pageNo == null ? 0 : Integer.parseInt(pageNo) * size;
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && out.size() < size; i--) out.add(all.get(i));
        JsonObject o = ok(out);
        o.addProperty("recordCount", all.size());
        return o;
    }

    JsonObject project(String id) {
        for (JsonObject p : d.projects) if (String.valueOf(p.get("projectId")).equals(id)) return p;
        throw Call.message(404, "No project " + id);
    }

    /** A project of the add-on whose token is addon. */
    private JsonObject project(String id, String addon) {
        JsonObject p = project(id);
        if (!addon.equals(Call.str(p, "addonToken"))) throw Call.message(404, "No project " + id);
        return p;
    }

    // ---- a phase's matrix, Q&A, documents and communication plan; checklist items; requirement actions ----

    /** The calls of a phase section's own records, of checklist items and of a requirement's actions; null when not one of them. */
    private JsonElement phaseSectionItems(Call c) {
        if (c.is("POST", "api", "PhaseResponsibilityMatrix", "AddResponsibilityMatrix")) return ok(keepTitled("matrices", c.json(), "resMatId").get("resMatId"));
        if (c.is("POST", "api", "PhaseResponsibilityMatrix", "EditResponsibilityMatrix")) return edit("matrices", "resMatId", c.json());
        if (c.is("POST", "api", "PhaseResponsibilityMatrix", "GetResponsibilityMatrix")) return byIds("matrices", "resMatId", c.json(), "resMatIds");
        if (c.is("POST", "api", "PhaseResponsibilityMatrix", "DeleteResponsibilityMatrix")) return removeAll("matrices", "resMatId", JsonParser.parseString(c.body).getAsJsonArray());
        if (c.is("POST", "api", "PhaseCommunicationPlan", "AddCommunicationPlan")) return ok(keepTitled("commPlans", c.json(), "commPlanId").get("commPlanId"));
        if (c.is("POST", "api", "PhaseCommunicationPlan", "EditCommunicationPlan")) return edit("commPlans", "commPlanId", c.json());
        if (c.is("POST", "api", "PhaseCommunicationPlan", "GetCommunicationPlan")) return byIds("commPlans", "commPlanId", c.json(), "commPlanIds");
        if (c.is("POST", "api", "PhaseCommunicationPlan", "DeleteCommunicationPlan")) return removeAll("commPlans", "commPlanId", JsonParser.parseString(c.body).getAsJsonArray());
        if (c.is("POST", "api", "PhaseDocument", "AddPhaseDocument")) {
            JsonObject post = c.json();
            if (String.valueOf(Call.str(post, "format")).matches("null|\\s*")) throw new Call.Fail(400, answer("002", "Document format is required.", null));
            return ok(keepTitled("phaseDocuments", post, "phaseDocumentId").get("phaseDocumentId"));
        }
        if (c.is("POST", "api", "PhaseDocument", "EditPhaseDocument")) return edit("phaseDocuments", "phaseDocumentId", c.json());
        if (c.is("POST", "api", "PhaseDocument", "GetPhaseDocuments")) {
            JsonObject o = byIds("phaseDocuments", "phaseDocumentId", c.json(), "phaseDocumentIds");
            for (JsonElement e : o.getAsJsonArray("result")) e.getAsJsonObject().addProperty("count", find("files", "entityId", Call.str(e.getAsJsonObject(), "phaseDocumentId")).size());
            return o;
        }
        if (c.is("POST", "api", "PhaseDocument", "DeletePhaseDocument")) return removeAll("phaseDocuments", "phaseDocumentId", idList(c.q("PhaseDocumentId")));
        if (c.is("POST", "api", "ProjectPhase", "DeleteAssociatedItemsWithProjectPhaseSection")) {
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) remove("phaseItems", "projectPhaseSectionsItemId", Call.str(e.getAsJsonObject(), "projectPhaseSectionsItemId"));
            return ok(null);
        }
        if (c.is("POST", "api", "PhaseQuestion", "AddQuestion")) {
            JsonArray posted = JsonParser.parseString(c.body).getAsJsonArray(), ids = new JsonArray();
            if (posted.size() == 0) throw new Call.Fail(400, answer("002", "Please provide at least one question.", null));
            for (JsonElement e : posted) {
                JsonObject q = e.getAsJsonObject();
                q.remove("questionId");
                q.addProperty("answered", false);
                ids.add(keepTitled("questions", q, "questionId").get("questionId"));
            }
            return ok(ids);
        }
        if (c.is("POST", "api", "PhaseQuestion", "EditQuestion")) return edit("questions", "questionId", c.json());
        if (c.is("POST", "api", "PhaseQuestion", "GetQuestions")) {
            JsonObject o = byIds("questions", "questionId", c.json(), "questionIds");
            for (JsonElement e : o.getAsJsonArray("result")) e.getAsJsonObject().addProperty("count", find("answers", "questionId", Call.str(e.getAsJsonObject(), "questionId")).size());
            return o;
        }
        if (c.is("DELETE", "api", "PhaseQuestion", "DeleteQuestion")) {
            remove("answers", "questionId", c.q("QuestionId"));
            return removeAll("questions", "questionId", idList(c.q("QuestionId")));
        }
        if (c.is("POST", "api", "PhaseQuestion", "AddAnswer")) {
            JsonObject a = c.json();
            stored("questions", "questionId", Call.str(a, "questionId"));
            if (String.valueOf(Call.str(a, "answer")).matches("null|\\s*")) throw new Call.Fail(400, answer("002", "Please provide an answer.", null));
            a.addProperty("createdOnDate", Call.str(a, "createdOn"));
            a.addProperty("markedAsAnswer", false);
            a.remove("answerId");
            return ok(keep("answers", a, "answerId").get("answerId"));
        }
        if (c.is("POST", "api", "PhaseQuestion", "EditAnswer")) return edit("answers", "answerId", c.json());
        if (c.is("POST", "api", "PhaseQuestion", "GetAnswers")) return ok(find("answers", "questionId", Call.str(c.json(), "questionId")));
        if (c.is("DELETE", "api", "PhaseQuestion", "DeleteAnswer")) return removeAll("answers", "answerId", idList(c.q("AnswerId")));
        if (c.is("POST", "api", "PhaseQuestion", "MarkAsAnswer") || c.is("POST", "api", "PhaseQuestion", "UnMarkAnswer")) {
            JsonObject post = c.json(), a = stored("answers", "answerId", Call.str(post, "answerId"));
            a.addProperty("markedAsAnswer", c.arg(2).equals("MarkAsAnswer"));
            a.addProperty("markedAsAnswerBy", Call.str(post, "markedAsAnswerBy"));
            return ok(null);
        }
        if (c.is("POST", "api", "PhaseQuestion", "MarkQuestionAsAnswered") || c.is("POST", "api", "PhaseQuestion", "UnMarkQuestionAsAnswered")) {
            JsonObject post = c.json(), q = stored("questions", "questionId", Call.str(post, "questionId"));
            q.addProperty("answered", c.arg(2).equals("MarkQuestionAsAnswered"));
            q.addProperty("approvedBy", Call.str(post, "approvedBy"));
            return ok(null);
        }
        if (c.is("POST", "api", "CheckList", "MarkAsComplete") || c.is("POST", "api", "CheckList", "UnMarkAsComplete")) {
            stored("checklistItems", "clItemId", c.q("CLItemId")).addProperty("complete", c.arg(2).equals("MarkAsComplete"));
            return ok(null);
        }
        if (c.is("POST", "api", "CheckList", "EditCheckListItem")) {
            JsonObject post = c.json();
            if (String.valueOf(Call.str(post, "title")).matches("null|\\s*")) return answer("002", "Title is required.", null);
            post.addProperty("owner", Call.str(post, "ownerName"));
            return edit("checklistItems", "clItemId", post);
        }
        if (c.is("POST", "api", "CheckList", "DeleteCheckListItem")) return removeAll("checklistItems", "clItemId", c.json().getAsJsonArray("clItemIds"));
        if (c.is("POST", "api", "Requirements", "EditRequirement")) {
            JsonObject post = c.json(), r = requirement(Call.str(post, "requirementId"));
            if (String.valueOf(Call.str(post, "title")).matches("null|\\s*")) return answer("002", "Requirement title is required.", null);
            for (String k : new String[]{"state", "completed", "closed", "cancelled", "signedByUsers", "deliverableCount"}) post.remove(k);
            for (String[] k : new String[][]{{"stages", "requirementStageId"}, {"platforms", "requirementPlatformId"}}) {
                if (post.has(k[0])) for (JsonElement e : post.getAsJsonArray(k[0])) if (!e.getAsJsonObject().has(k[1]) || e.getAsJsonObject().get(k[1]).getAsInt() == 0) e.getAsJsonObject().addProperty(k[1], d.nextId++);
            }
            for (Map.Entry<String, JsonElement> e : post.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
            return ok(withPercentage(r.deepCopy()));
        }
        if (c.is("POST", "api", "Requirements", "CloseRequirement") || c.is("POST", "api", "Requirements", "CancelRequirement")) {
            JsonObject r = requirement(Call.str(c.json(), "requirementId"));
            if (r.has("state") && r.get("state").getAsInt() == 3) return answer("002", "The requirement is already closed.", null);
            r.addProperty("state", 3);
            r.addProperty("closed", true);
            r.addProperty(c.arg(2).equals("CloseRequirement") ? "completed" : "cancelled", true);
            return ok(null);
        }
        if (c.is("POST", "api", "Requirements", "SetRequirementState")) {
            JsonObject post = c.json(), r = requirement(Call.str(post, "requirementId"));
            String state = String.valueOf(Call.str(post, "state"));
            if (!state.matches("Open|InProgress")) return answer("002", "Unknown requirement state " + state + ".", null);
            r.addProperty("state", state.equals("Open") ? 1 : 2);
            r.addProperty("closed", false);
            r.addProperty("completed", false);
            r.addProperty("cancelled", false);
            return ok(null);
        }
        if (c.is("POST", "api", "Requirements", "EditRequirementDescription")) {
            JsonObject post = c.json(), r = requirement(Call.str(post, "requirementId"));
            r.addProperty("description", Call.str(post, "description"));
            r.addProperty("lastModifiedOn", Call.str(post, "lastModifiedOn"));
            return ok(null);
        }
        if (c.is("POST", "api", "Requirements", "DeleteRequirement")) {
            String id = Call.str(c.json(), "requirementId");
            requirement(id);
            remove("deliverables", "requirementId", id);
            return removeAll("requirements", "requirementId", idList(id));
        }
        return null;
    }

    /** Stores a posted record of a phase section under a new id (a title is required, as the forms ask). */
    private JsonObject keepTitled(String kind, JsonObject post, String idField) {
        if (String.valueOf(Call.str(post, "title")).matches("null|\\s*")) throw new Call.Fail(400, answer("002", "Title is required.", null));
        post.remove(idField);
        return keep(kind, post, idField);
    }

    /** The stored record (not a copy) of a kind whose idField is id. */
    private JsonObject stored(String kind, String idField, String id) {
        for (JsonObject r : d.records.getOrDefault(kind, List.of())) if (String.valueOf(Call.str(r, idField)).equals(id)) return r;
        throw new Call.Fail(404, answer("002", "No " + kind + " " + id, null));
    }

    /** An edit: the posted fields replace the stored ones of the record that idField names; answered with no result, as the edit forms expect. */
    private JsonObject edit(String kind, String idField, JsonObject post) {
        JsonObject r = stored(kind, idField, Call.str(post, idField));
        if (post.has("title") && String.valueOf(Call.str(post, "title")).matches("null|\\s*")) throw new Call.Fail(400, answer("002", "Title is required.", null));
        for (Map.Entry<String, JsonElement> e : post.entrySet()) r.add(e.getKey(), e.getValue().deepCopy());
        return ok(null);
    }

    /** The records of a kind whose ids are in the posted list (listField), searched by title, one page of them. */
    private JsonObject byIds(String kind, String idField, JsonObject f, String listField) {
        JsonArray ids = f.has(listField) && f.get(listField).isJsonArray() ? f.getAsJsonArray(listField) : new JsonArray();
        String search = String.valueOf(Call.str(f, "search")).toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : find(kind)) {
            JsonObject r = e.getAsJsonObject();
            if (ids.contains(r.get(idField)) && (search.matches("null|") || String.valueOf(Call.str(r, "title")).toLowerCase().contains(search))) out.add(r);
        }
        boolean paged = f.has("pageSize") && f.get("pageSize").getAsInt() > 0;
        return page(out, paged ? Call.str(f, "pageNum") : null, paged ? Call.str(f, "pageSize") : null);
    }

    /** Drops the records of a kind whose ids are listed. */
    private JsonObject removeAll(String kind, String idField, JsonArray ids) {
        for (JsonElement id : ids) remove(kind, idField, id.getAsString());
        return ok(null);
    }

    private static JsonArray idList(String id) {
        JsonArray a = new JsonArray();
        if (id != null) a.add(Integer.parseInt(id));
        return a;
    }

    // ---- settings, phase sections, checklists, requirements, deliverables, acceptance criteria ----

    /** The calls of a phase's sections (checklists, requirements) and of requirements; null when not one of them. */
    private JsonElement phasesAndRequirements(Call c) {
        if (c.is("GET", "api", "SystemSetting", "GetSettingsByModule")) return setting(c.q("module"));
        if (c.is("POST", "api", "Idenedi", "GetIdenediRefreshToken")) return refreshIdenedi(Call.str(c.json(), "code"));
        if (c.is("POST", "api", "Requirements", "GetRequirementDashboardStatistics")) return ok(requirementStats(c.q("ProjectId")));
        if (c.is("GET", "api", "Tag", "GetAllTagsV2")) return ok(tagsOf(c.q("EntityId"), c.q("module")));
        if (c.is("POST", "api", "ProjectPhase", "GetGlobalPhaseSections")) return ok(optionSet("PhaseSections").deepCopy());
        if (c.is("POST", "api", "ProjectPhase", "AddSectionToPhase")) {
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) keep("phaseSections", e.getAsJsonObject(), "projectPhaseSectionId");
            return ok(null);
        }
        if (c.is("POST", "api", "ProjectPhase", "RemoveSectionFromPhase")) {
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) remove("phaseSections", "projectPhaseSectionId", e.getAsString());
            return ok(null);
        }
        if (c.is("POST", "api", "ProjectPhase", "GetProjectPhaseSections")) return ok(sectionsOf(Call.str(c.json(), "projectPhaseId")));
        if (c.is("GET", "api", "ProjectPhase", "GetProjectPhaseById")) {
            JsonArray found = find("phases", "projectPhaseId", c.q("ProjectPhaseId"));
            if (found.size() == 0) throw Call.message(404, "No phase " + c.q("ProjectPhaseId"));
            found.get(0).getAsJsonObject().add("result", sectionsOf(c.q("ProjectPhaseId")));
            return ok(found.get(0));
        }
        if (c.is("POST", "api", "ProjectPhase", "AddItemToProjectPhaseSectionItem")) {
            JsonObject post = c.json();
            for (JsonElement id : post.getAsJsonArray("associatedEntityId")) {
                JsonObject item = post.deepCopy();
                item.remove("associatedEntityId");
                item.add("associatedEntityId", id);
                keep("phaseItems", item, "projectPhaseSectionsItemId");
            }
            return ok(null);
        }
        if (c.is("POST", "api", "ProjectPhase", "GetAssociatedItemsWithProjectPhaseSection")) {
            JsonObject post = c.json();
            JsonArray items = find("phaseItems", "projectPhaseId", Call.str(post, "projectPhaseId"), "phaseSectionId", Call.str(post, "phaseSectionId"));
            JsonArray ids = new JsonArray();
            for (JsonElement e : items) ids.add(e.getAsJsonObject().get("associatedEntityId"));
            JsonObject o = ok(ids);
            o.add("otherObject", items);
            return o;
        }
        if (c.is("POST", "api", "CheckList", "AddCheckList")) {
            JsonArray ids = new JsonArray();
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                String title = Call.str(e.getAsJsonObject(), "title");
                if (title == null || title.trim().isEmpty()) return answer("002", "Title is required.", null);
                ids.add(keep("checklists", e.getAsJsonObject(), "clid").get("clid"));
            }
            return ok(ids);
        }
        if (c.is("POST", "api", "CheckList", "GetCheckLists")) {
            JsonArray out = new JsonArray();
            for (JsonElement id : c.json().getAsJsonArray("clid")) {
                for (JsonElement e : find("checklists", "clid", id.getAsString())) {
                    JsonObject cl = e.getAsJsonObject();
                    JsonArray items = find("checklistItems", "clid", id.getAsString());
                    int done = 0;
                    for (JsonElement i : items) if (i.getAsJsonObject().has("complete") && i.getAsJsonObject().get("complete").getAsBoolean()) done++;
                    cl.addProperty("count", items.size());
                    cl.addProperty("completedCount", done);
                    out.add(cl);
                }
            }
            return ok(out);
        }
        if (c.is("POST", "api", "CheckList", "AddCheckListItem")) {
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (find("checklists", "clid", Call.str(item, "clid")).size() == 0) throw Call.message(404, "No checklist " + Call.str(item, "clid"));
                item.addProperty("owner", Call.str(item, "ownerName"));
                item.addProperty("complete", false);
                keep("checklistItems", item, "clItemId");
            }
            return ok(null);
        }
        if (c.is("POST", "api", "CheckList", "GetCheckListItems")) return ok(find("checklistItems", "clid", Call.str(c.json(), "clid")));
        if (c.is("POST", "api", "Requirements", "AddRequirement")) return addRequirement(c.json());
        if (c.is("POST", "api", "Deliverables", "AddDeliverable")) return addDeliverables(JsonParser.parseString(c.body).getAsJsonArray());
        if (c.is("POST", "api", "Requirements", "GetAllRequirements")) {
            JsonObject f = c.json();
            JsonArray all = find("requirements", "projectId", Call.str(f, "projectId"));
            // a phase section asks for its items (considerRequirementIdInFilter) or for the others (to add)
            JsonObject fo = f.has("filterObject") && f.get("filterObject").isJsonObject() ? f.getAsJsonObject("filterObject") : null;
            JsonArray ids = fo != null && fo.has("requirementIds") && fo.get("requirementIds").isJsonArray() ? fo.getAsJsonArray("requirementIds") : null;
            if (ids != null && ids.size() > 0) {
                boolean only = fo.has("considerRequirementIdInFilter") && fo.get("considerRequirementIdInFilter").getAsBoolean();
                JsonArray kept = new JsonArray();
                for (JsonElement e : all) if (ids.contains(e.getAsJsonObject().get("requirementId")) == only) kept.add(e);
                all = kept;
            }
            // the requirements filter's picked labels (tags of the requirement's categories), priorities and states; none picked keeps all
            JsonArray kept = new JsonArray();
            for (JsonElement e : all) if (fo == null || filtered(fo, e.getAsJsonObject())) kept.add(e);
            all = kept;
            for (JsonElement e : all) withPercentage(e.getAsJsonObject());
            return page(all, Call.str(f, "pageNum"), Call.str(f, "pageSize"));
        }
        if (c.is("GET", "api", "Requirements", "GetRequirement")) {
            JsonObject r = withPercentage(requirement(c.q("RequirementId")).deepCopy());
            // its deliverables (the edit form's cells), each posted enabled flag read back as isEnabled
            r.add("deliverables", find("deliverables", "requirementId", Call.str(r, "requirementId")));
            for (JsonElement e : r.getAsJsonArray("deliverables")) e.getAsJsonObject().add("isEnabled", e.getAsJsonObject().get("enabled"));
            return ok(r);
        }
        if (c.is("POST", "api", "Deliverables", "GetAllDeliverablesV1")) {
            JsonObject f = c.json();
            JsonArray shown = new JsonArray();
            for (JsonElement e : find("deliverables", "requirementId", Call.str(f, "requirementId"))) if (picked(f, e.getAsJsonObject())) shown.add(e);
            JsonObject o = page(shown, Call.str(f, "pageNum"), Call.str(f, "pageSize"));
            JsonObject counts = new JsonObject();
            counts.addProperty("totalCount", o.get("recordCount").getAsInt());
            o.add("otherObject", counts);
            return o;
        }
        if (c.is("POST", "api", "Deliverables", "GetDeliverableFilterEnumeration")) return ok(requirementDeliverableChoices(Call.str(c.json(), "requirementId")));
        // a deliverable's details, its state changes and its sprint
        if (c.is("GET", "api", "Deliverables", "GetDeliverableById")) return ok(deliverable(c.q("DeliverableId")).deepCopy());
        if (c.is("POST", "api", "Deliverables", "AddUpdateDescriptionToDeliverable")) {
            JsonObject del = deliverable(Call.str(c.json(), "deliverableId"));
            del.addProperty("description", Call.str(c.json(), "description"));
            inSprint(del);
            return ok(null);
        }
        if (c.is("POST", "api", "Deliverables", "EditDeliverableMultiple")) {
            for (JsonElement e : JsonParser.parseString(c.body).getAsJsonArray()) {
                JsonObject post = e.getAsJsonObject(), del = deliverable(Call.str(post, "deliverableId"));
                for (String k : new String[]{"createdById", "createdOnDate"}) post.remove(k);
                for (Map.Entry<String, JsonElement> f : post.entrySet()) del.add(f.getKey(), f.getValue().deepCopy());
                inSprint(del);
            }
            return ok(null);
        }
        if (c.is("POST", "api", "Deliverables", "*") && DELIVERABLE_STATES.containsKey(c.arg(2).replace("Multiple", ""))) {
            JsonElement body = JsonParser.parseString(c.body);
            JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            if (!body.isJsonArray()) list.add(body);
            for (JsonElement e : list) deliverableTo(c.arg(2).replace("Multiple", ""), deliverable(Call.str(e.getAsJsonObject(), "deliverableId")));
            return ok(null);
        }
        if (c.is("POST", "api", "Sprint", "RemoveDeliverablesFromSprint") || c.is("POST", "api", "Sprint", "RemoveDeliverablesFromSprintMultiple")) {
            JsonElement body = JsonParser.parseString(c.body);
            JsonArray list = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            if (!body.isJsonArray()) list.add(body);
            for (JsonElement e : list) uncommit(e.getAsJsonObject());
            return ok(null);
        }
        if (c.is("POST", "api", "AcceptanceCriteria", "AddAcceptanceCriteria")) {
            String title = Call.str(c.json(), "title");
            if (title == null || title.trim().isEmpty()) return answer("002", "Title is required.", null);
            return ok(keep("acceptanceCriteria", c.json(), "id"));
        }
        if (c.is("GET", "api", "AcceptanceCriteria", "GetAllAcceptanceCriterias")) {
            return page(find("acceptanceCriteria", "entityId", c.q("EntityId"), "module", c.q("Module")), c.q("PageNo"), c.q("PageSize"));
        }
        if (c.is("POST", "api", "AcceptanceCriteria", "EditAcceptanceCriteria")) {
            JsonObject post = c.json();
            for (String k : new String[]{"entityId", "module", "createdById", "createdByName", "createdOnDate"}) post.remove(k);
            return edit("acceptanceCriteria", "id", post);
        }
        if (c.is("POST", "api", "AcceptanceCriteria", "RemoveAcceptanceCriteria")) {
            remove("acceptanceCriteria", "id", Call.str(stored("acceptanceCriteria", "id", Call.str(c.json(), "id")), "id"));
            return ok(null);
        }
        return null;
    }

    /** A new requirement (a title is required) of a project; its stages and platforms get their own ids; answered as the list answers it. */
    JsonObject addRequirement(JsonObject post) {
        String title = Call.str(post, "title");
        if (title == null || title.trim().isEmpty()) return answer("002", "Requirement title is required.", null);
        project(Call.str(post, "projectId"));
        for (String[] k : new String[][]{{"stages", "requirementStageId"}, {"platforms", "requirementPlatformId"}}) {
            if (!post.has(k[0])) post.add(k[0], new JsonArray());
            for (JsonElement e : post.getAsJsonArray(k[0])) e.getAsJsonObject().addProperty(k[1], d.nextId++);
        }
        post.addProperty("completed", false);
        post.addProperty("deliverableCount", 0);
        post.addProperty("state", 1);
        post.add("signedByUsers", new JsonArray());
        return ok(withPercentage(keep("requirements", post, "requirementId")));
    }

    /** Deliverables of a requirement (a stage and platform of it each), titled as the requirement, which counts them. */
    JsonObject addDeliverables(JsonArray list) {
        for (JsonElement e : list) {
            JsonObject del = e.getAsJsonObject();
            JsonObject req = requirement(Call.str(del, "requirementId"));
            del.addProperty("title", Call.str(req, "title"));
            del.addProperty("requirementTitle", Call.str(req, "title"));
            del.addProperty("deliverableStatus", "New");
            del.addProperty("statusId", 1);
            req.addProperty("deliverableCount", req.get("deliverableCount").getAsInt() + 1);
            keep("deliverables", del, "deliverableId");
        }
        return ok(null);
    }

    /** Deliverables/{action}: the states a deliverable may be in for the action, then the state it takes ("" deletes it). */
    private static final Map<String, String[]> DELIVERABLE_STATES = Map.of(
            "CompleteDeliverable", new String[]{"Planned Missed", "Done"},
            "CancelDeliverable", new String[]{"Planned Done", "Missed"},
            "ReopenDeliverable", new String[]{"Done Missed", "Planned"},
            "BackToNew", new String[]{"Cancelled", "New"},
            "CancelDeliverableNew", new String[]{"New", "Cancelled"},
            "DeleteDeliverable", new String[]{"New Cancelled", ""});

    /** Whether a requirement has one of the picked labels (its "requirement-categories" tags), priorities and states, each list left empty keeping all. */
    private boolean filtered(JsonObject fo, JsonObject req) {
        List<String> tags = new ArrayList<>();
        for (JsonElement a : find("tagAssociations", "entityId", Call.str(req, "requirementId"), "module", "requirement-categories")) tags.add(Call.str(a.getAsJsonObject(), "tagId"));
        for (String k : new String[]{"labels", "priority", "state"}) {
            if (!fo.has(k) || !fo.get(k).isJsonArray() || fo.getAsJsonArray(k).size() == 0) continue;
            boolean any = false;
            for (JsonElement v : fo.getAsJsonArray(k)) any |= k.equals("labels") ? tags.contains(v.getAsString()) : v.getAsString().equals(Call.str(req, k));
            if (!any) return false;
        }
        return true;
    }

    /** The stored deliverable (not a copy). */
    private JsonObject deliverable(String id) {
        for (JsonObject del : d.records.getOrDefault("deliverables", List.of())) if (String.valueOf(Call.str(del, "deliverableId")).equals(id)) return del;
        throw Call.message(404, "No deliverable " + id);
    }

    /** Moves a deliverable to the state an action gives it, refused from a state the action does not take. */
    private void deliverableTo(String action, JsonObject del) {
        String[] rule = DELIVERABLE_STATES.get(action);
        String status = Call.str(del, "deliverableStatus");
        if (!List.of(rule[0].split(" ")).contains(status)) throw new Call.Fail(400, answer("002", "A deliverable that is " + status + " cannot be changed that way.", null));
        if (rule[1].isEmpty()) {
            d.records.get("deliverables").remove(del);
            JsonObject req = requirement(Call.str(del, "requirementId"));
            req.addProperty("deliverableCount", req.get("deliverableCount").getAsInt() - 1);
            return;
        }
        del.addProperty("deliverableStatus", rule[1]);
        inSprint(del);
    }

    /** Sprint/RemoveDeliverablesFromSprint: the sprint's deliverables (deliverableIds) go back to the backlog as New. */
    private void uncommit(JsonObject post) {
        JsonArray ids = post.has("deliverableIds") && post.get("deliverableIds").isJsonArray() ? post.getAsJsonArray("deliverableIds") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject del = deliverable(id.getAsString());
            if (!Call.str(del, "sprintId").equals(Call.str(post, "sprintId"))) throw new Call.Fail(400, answer("002", "The deliverable is not in that sprint.", null));
            for (JsonObject sprint : d.records.get("sprints")) {
                if (Call.str(sprint, "sprintId").equals(Call.str(del, "sprintId"))) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement e : sprint.getAsJsonArray("deliverables")) if (!e.getAsJsonObject().get("deliverableId").equals(del.get("deliverableId"))) kept.add(e);
                    sprint.add("deliverables", kept);
                    sprint.addProperty("deliverableCount", kept.size());
                }
            }
            del.addProperty("sprintId", 0);
            del.addProperty("sprintName", "");
            del.addProperty("deliverableStatus", "New");
        }
    }

    /** Puts a deliverable's new state in the copy its sprint lists. */
    private void inSprint(JsonObject del) {
        for (JsonObject sprint : d.records.getOrDefault("sprints", List.of())) {
            if (!Call.str(sprint, "sprintId").equals(String.valueOf(Call.str(del, "sprintId")))) continue;
            JsonArray list = sprint.getAsJsonArray("deliverables");
            for (int i = 0; i < list.size(); i++) if (list.get(i).getAsJsonObject().get("deliverableId").equals(del.get("deliverableId"))) list.set(i, del.deepCopy());
        }
    }

    /** A requirement (a copy) with totalReqPercentage, the sum of its deliverables' percentages. */
    private JsonObject withPercentage(JsonObject req) {
        double total = 0;
        for (JsonElement e : find("deliverables", "requirementId", Call.str(req, "requirementId"))) {
            if (e.getAsJsonObject().has("percentage")) total += e.getAsJsonObject().get("percentage").getAsDouble();
        }
        req.addProperty("totalReqPercentage", String.valueOf(Math.round(total)));
        return req;
    }

    /** The stored requirement (not a copy). */
    private JsonObject requirement(String id) {
        for (JsonObject r : d.records.getOrDefault("requirements", List.of())) if (String.valueOf(Call.str(r, "requirementId")).equals(id)) return r;
        throw Call.message(404, "No requirement " + id);
    }

    /** A project's posted stages and platforms, in their posted order; each gets an id. */
    private void stagesAndPlatforms(JsonObject p) {
        for (String[] k : new String[][]{{"projectStages", "projectStageId"}, {"projectPlatforms", "projectPlatformId"}}) {
            JsonArray list = p.has(k[0]) && p.get(k[0]).isJsonArray() ? p.getAsJsonArray(k[0]) : new JsonArray();
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty(k[1], d.nextId++);
                e.getAsJsonObject().addProperty("projectId", p.get("projectId").getAsInt());
            }
            p.add(k[0], list);
        }
    }

    /** The stored setting of a module; a module with none stored answers with no value. */
    private JsonObject setting(String module) {
        JsonArray found = find("settings", "settingModule", module);
        if (found.size() > 0) return found.get(0).getAsJsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("settingModule", module);
        return o;
    }

    /** Trades an Idenedi refresh token (the code) for new Idenedi tokens of its user. */
    private JsonObject refreshIdenedi(String code) {
        JsonObject r = new JsonObject();
        synchronized (s) {
            String user = s.useRefreshToken(code);
            if (user == null) throw new Call.Fail(400, answer("002", "The refresh token is invalid or expired.", null));
            r.addProperty("accessToken", s.newAccessToken(user));
            r.addProperty("refreshToken", s.newRefreshToken(user));
        }
        return ok(r);
    }

    /**
     * A project's requirements counted by state (0 open, 1 in progress, 2 completed; cancelled ones in none), with the
     * sums of their revenue and cost figures.
     */
    private JsonObject requirementStats(String projectId) {
        int[] n = new int[3];
        JsonArray all = find("requirements", "projectId", projectId);
        JsonObject o = new JsonObject();
        String[][] sums = {{"projectedRevenue", "revenue"}, {"plannedRevenue", "plannedRevenue"}, {"actualRevenue", "actualRevenue"},
                {"projectedCost", "budgetedCost"}, {"plannedCost", "plannedCost"}, {"actualCost", "actualCost"}};
        for (String[] k : sums) o.addProperty(k[0], 0.0);
        for (JsonElement e : all) {
            JsonObject r = e.getAsJsonObject();
            for (String[] k : sums) if (String.valueOf(Call.str(r, k[1])).matches("-?[0-9.]+")) o.addProperty(k[0], o.get(k[0]).getAsDouble() + Double.parseDouble(Call.str(r, k[1])));
            if (r.has("cancelled") && r.get("cancelled").getAsBoolean()) continue;
            n[r.has("completed") && r.get("completed").getAsBoolean() ? 2 : r.has("state") && r.get("state").getAsInt() == 2 || r.has("progress") && r.get("progress").getAsInt() > 0 ? 1 : 0]++;
        }
        o.addProperty("totalCount", all.size());
        o.addProperty("openCount", n[0]);
        o.addProperty("inProgressCount", n[1]);
        o.addProperty("completedCount", n[2]);
        for (String[] k : new String[][]{{"open_Progress", "0"}, {"inProgress_Progress", "1"}, {"completed_Progress", "2"}}) {
            o.addProperty(k[0], all.size() == 0 ? 0 : 100.0 * n[Integer.parseInt(k[1])] / all.size());
        }
        return o;
    }

    /** The organization's tags (GetAllTags), each marked selected when associated with the entity. */
    private JsonArray tagsOf(String entityId, String module) {
        JsonArray out = new JsonArray();
        for (JsonElement t : optionSet("Tag")) {
            JsonObject tag = t.getAsJsonObject().deepCopy();
            JsonArray links = find("tagAssociations", "entityId", entityId, "module", module, "tagId", Call.str(tag, "tagId"));
            tag.addProperty("selected", links.size() > 0);
            if (links.size() > 0) tag.add("tagAssociationId", links.get(0).getAsJsonObject().get("tagAssociationId"));
            out.add(tag);
        }
        return out;
    }

    /** A phase's sections, each with the number of items associated with it. */
    private JsonArray sectionsOf(String projectPhaseId) {
        JsonArray out = find("phaseSections", "projectPhaseId", projectPhaseId);
        for (JsonElement e : out) {
            JsonObject sec = e.getAsJsonObject();
            sec.addProperty("countOfItems", find("phaseItems", "projectPhaseId", projectPhaseId, "phaseSectionId", Call.str(sec, "phaseSectionId")).size());
        }
        return out;
    }

    /** Drops the records of a kind whose field has the value. */
    private void remove(String kind, String field, String value) {
        d.records.getOrDefault(kind, new ArrayList<>()).removeIf(r -> String.valueOf(Call.str(r, field)).equals(value));
    }
}
