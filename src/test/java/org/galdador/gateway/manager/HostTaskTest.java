/*
 * Tests host heartbeats and task hand-out against the shared application. A heartbeat without
 * clientHostId registers a new host and returns its IDs. Later heartbeats with that ID return the
 * host's claimable tasks and take reports of completed ones. Tasks are created through
 * /task/create and their exec records are checked directly in task_exec_records. One test waits
 * for the gateway itself, registered as a host of customer 1, to run tasks sent to it.
 */
package org.galdador.gateway.manager;

import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.galdador.gateway.GatewayTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * 主机心跳与任务；网关自己也是一台主机
 */
@SuppressWarnings("unchecked")
class HostTaskTest extends GatewayTestSupport {
    /**
     * A random customer per test instance keeps other tests' hosts out of customer-wide task
     * creation.
     */
    private final long customerId = ThreadLocalRandom.current().nextLong(1000, 1_000_000_000);

    private Map<String, Object> post(String uri, Map<String, Object> body) {
        Map<String, Object> response = client.post().uri(uri).contentType(MediaType.APPLICATION_JSON).bodyValue(body)
                .exchange().expectStatus().isOk().expectBody(Map.class).returnResult().getResponseBody();
        assertThat(response).containsEntry("success", true);
        // Fails the test unless the result reports success, then returns its data part.
        return (Map<String, Object>) response.get("data");
    }

    private Map<String, Object> heartbeat(String clientHostId, List<Map<String, Object>> completeTaskList) {
        // A HashMap because completeTaskList may be null, which Map.of would reject.
        Map<String, Object> input = new HashMap<>(Map.of("customerId", customerId, "hostName", "h-" + unique()));
        if (clientHostId != null) {
            input.put("clientHostId", clientHostId);
        }
        input.put("completeTaskList", completeTaskList);
        return post("/gateway/host/heartbeat", input);
    }

    private Map<String, Object> createTask(String type, List<Number> hostIds, Map<String, Object> extra) {
        Map<String, Object> input = new HashMap<>(Map.of("taskName", "task-" + unique(), "taskType", type, "hostIds", hostIds));
        input.putAll(extra);
        return post("/task/create", input);
    }

    private Map<String, Object> execRecord(Object taskId) {
        // queryForMap expects exactly one row, so each task passed here must target a single host.
        return jdbc.queryForMap("SELECT * FROM task_exec_records WHERE task_id = ?", taskId);
    }

    @Test
    void heartbeatRegistersHostReportsCompletedTasksAndHandsOutPendingOnes() {
        // Without clientHostId the gateway registers a new host and returns the generated
        // clientHostId.
        Map<String, Object> first = heartbeat(null, null);
        String clientHostId = (String) first.get("clientHostId");
        Number hostId = (Number) first.get("hostId");
        assertThat(clientHostId).isNotBlank();

        Map<String, Object> task = createTask("GatewayResourceChange", List.of(hostId), Map.of("taskParams", Map.of("k", "v")));
        Map<String, Object> second = heartbeat(clientHostId, null);
        assertThat(second).containsEntry("hostId", hostId);
        Map<String, Object> pending = ((List<Map<String, Object>>) second.get("pendingTaskList")).get(0);
        assertThat(pending).containsEntry("taskId", task.get("id")).containsEntry("taskType", "GatewayResourceChange")
                .containsEntry("taskStatus", "Pending").containsEntry("taskParams", Map.of("k", "v"));
        // Two heartbeats so far, so the counter is 2.
        assertThat(jdbc.queryForMap("SELECT * FROM gateway_hosts WHERE id = ?", hostId)).containsEntry("heartbeat_count", 2L);
        assertThat(execRecord(task.get("id"))).containsEntry("task_status", "Executing");

        Map<String, Object> done = Map.of("taskExecRecordId", pending.get("taskExecRecordId"), "taskId", task.get("id"),
                "taskStatus", "Completed", "execResult", "ok");
        // A second, newly registered host reports the same record, which must change nothing.
        heartbeat((String) heartbeat(null, null).get("clientHostId"), List.of(done));
        assertThat(execRecord(task.get("id"))).as("another host's report changes nothing").containsEntry("task_status", "Executing");
        Map<String, Object> third = heartbeat(clientHostId, List.of(done));
        // The report is echoed back with one entry.
        assertThat((List<Object>) third.get("completeTaskList")).hasSize(1);
        assertThat(execRecord(task.get("id"))).containsEntry("task_status", "Completed").containsEntry("exec_result", "ok")
                .extracting(row -> row.get("complete_time")).isNotNull();
    }

    @Test
    void createsPendingTaskWithOneExecRecordPerTargetHost() {
        Number hostA = (Number) heartbeat(null, null).get("hostId");
        Number hostB = (Number) heartbeat(null, null).get("hostId");
        Map<String, Object> task = createTask("GatewayRouteChange", List.of(hostA, hostB), Map.of());
        assertThat(task).containsEntry("taskStatus", "Pending").containsEntry("taskType", "GatewayRouteChange");
        // One Pending record per listed host.
        assertThat(jdbc.queryForList("SELECT host_id FROM task_exec_records WHERE task_id = ? AND task_status = 'Pending'",
                Long.class, task.get("id"))).containsExactlyInAnyOrder(hostA.longValue(), hostB.longValue());

        // Creating by customer ID picks every host of that customer, here exactly A and B because
        // the customer is random.
        Map<String, Object> byCustomer = post("/task/create", Map.of("taskName", "c", "taskType", "GatewayRouteChange",
                "customerIds", List.of(customerId)));
        assertThat(jdbc.queryForList("SELECT host_id FROM task_exec_records WHERE task_id = ?", Long.class, byCustomer.get("id")))
                .containsExactlyInAnyOrder(hostA.longValue(), hostB.longValue());
    }

    @Test
    void gatewayRunsTheTasksHandedToItsOwnHost() throws InterruptedException {
        // Finds the gateway's own host: customer 1, at least two heartbeats, online within the
        // last 15 seconds, latest first.
        String ownHost = "SELECT id FROM gateway_hosts WHERE customer_id = 1 AND heartbeat_count >= 2"
                + " AND last_online_time > NOW() - INTERVAL 15 SECOND ORDER BY last_online_time DESC LIMIT 1";
        // The gateway may not have sent its heartbeats yet, so this waits up to 30 seconds.
        await(() -> !jdbc.queryForList(ownHost, Long.class).isEmpty());
        Long hostId = jdbc.queryForList(ownHost, Long.class).get(0);

        Object routeTask = createTask("GatewayRouteChange", List.of(hostId), Map.of()).get("id");
        Object serviceTask = createTask("GatewayServiceChange", List.of(hostId), Map.of()).get("id");
        // Polls until both records have a completion time, which shows the gateway has reported
        // them.
        await(() -> execRecord(routeTask).get("complete_time") != null && execRecord(serviceTask).get("complete_time") != null);
        assertThat(execRecord(routeTask)).containsEntry("task_status", "Completed").containsEntry("exec_result", "已完成");
        // A route change completes, while a service change ends Failed with the unknown-type
        // result.
        assertThat(execRecord(serviceTask)).containsEntry("task_status", "Failed").containsEntry("exec_result", "未知任务类型");
    }

    @Test
    void handsOutOnlyTheHostsOwnUnexpiredTasksAndOnlyOnce() {
        String clientHostId = (String) heartbeat(null, null).get("clientHostId");
        Number hostId = jdbc.queryForObject("SELECT id FROM gateway_hosts WHERE client_host_id = ?", Long.class, clientHostId);
        Number otherHost = (Number) heartbeat(null, null).get("hostId");
        // Three tasks: one unexpired for this host, one expired for it, and one for another host;
        // only the first may be handed out.
        Object task = createTask("GatewayRouteChange", List.of(hostId), Map.of("expireTime", LocalDateTime.now().plusHours(1).toString())).get("id");
        createTask("GatewayRouteChange", List.of(hostId), Map.of("expireTime", LocalDateTime.now().minusHours(1).toString()));
        createTask("GatewayRouteChange", List.of(otherHost), Map.of());

        List<Map<String, Object>> pending = (List<Map<String, Object>>) heartbeat(clientHostId, null).get("pendingTaskList");
        assertThat(pending).extracting(t -> t.get("taskId")).containsExactly(task);
        // The second heartbeat gets nothing because the first one claimed the task.
        assertThat((List<Object>) heartbeat(clientHostId, null).get("pendingTaskList")).isEmpty();
    }
}
