CREATE TABLE IF NOT EXISTS gateway_customers (
    id            BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_name VARCHAR(255),
    create_time   DATETIME,
    update_time   DATETIME,
    deleted       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_hosts (
    id                BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id       BIGINT,
    client_host_id    VARCHAR(64),
    address           VARCHAR(255),
    host_name         VARCHAR(255),
    private_ip        VARCHAR(64),
    environment       TEXT,
    first_online_time DATETIME,
    last_online_time  DATETIME,
    heartbeat_count   BIGINT,
    create_time       DATETIME,
    update_time       DATETIME,
    deleted           TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_services (
    id           BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id  BIGINT,
    service_name VARCHAR(255),
    pool_type    VARCHAR(32),
    description  VARCHAR(1024),
    uri          VARCHAR(1024),
    metadata     TEXT,
    create_time  DATETIME,
    update_time  DATETIME,
    deleted      TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_routers (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    source_type VARCHAR(32),
    router_name VARCHAR(255),
    router_id   VARCHAR(255),
    path_rule   TEXT,
    header_rule TEXT,
    service_id  BIGINT,
    enabled     TINYINT(1),
    predicate   TEXT,
    weight      INT,
    filters     TEXT,
    create_time DATETIME,
    update_time DATETIME,
    deleted     TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_settings (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT,
    record_rule TEXT,
    create_time DATETIME,
    update_time DATETIME,
    deleted     TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_resources (
    id                BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id       BIGINT,
    application_name  VARCHAR(255),
    schema_type       VARCHAR(32),
    url               VARCHAR(2048),
    host              VARCHAR(255),
    method            VARCHAR(16),
    path              VARCHAR(1024),
    feature_config    TEXT,
    req_total_count   BIGINT NOT NULL DEFAULT 0,
    req_success_count BIGINT NOT NULL DEFAULT 0,
    req_fail_count    BIGINT NOT NULL DEFAULT 0,
    create_time       DATETIME,
    update_time       DATETIME,
    deleted           TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS gateway_records (
    id                 BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id        BIGINT,
    resource_id        BIGINT,
    request_id         VARCHAR(64),
    trace_id           VARCHAR(64),
    router_id          VARCHAR(255),
    remote_ip          VARCHAR(255),
    server_ip          VARCHAR(1024),
    user_id            VARCHAR(255),
    token              VARCHAR(1024),
    schema_type        VARCHAR(32),
    url                VARCHAR(2048),
    host               VARCHAR(255),
    path               VARCHAR(1024),
    method             VARCHAR(16),
    querystring        VARCHAR(2048),
    content_type       VARCHAR(255),
    headers            TEXT,
    cookies            TEXT,
    body               LONGTEXT,
    body_size          INT,
    request_start_time DATETIME(3),
    request_end_time   DATETIME(3),
    duration           BIGINT,
    response_status    INT,
    response_body      LONGTEXT,
    response_body_size INT,
    service_host       VARCHAR(255),
    service_port       INT,
    application_name   VARCHAR(255),
    environment        VARCHAR(255),
    create_time        DATETIME,
    update_time        DATETIME,
    deleted            TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS tasks (
    id            BIGINT AUTO_INCREMENT PRIMARY KEY,
    task_name     VARCHAR(255),
    task_type     VARCHAR(64),
    task_params   TEXT,
    expire_time   DATETIME,
    task_status   VARCHAR(32),
    complete_time DATETIME,
    create_time   DATETIME,
    update_time   DATETIME,
    deleted       TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS task_exec_records (
    id              BIGINT AUTO_INCREMENT PRIMARY KEY,
    customer_id     BIGINT,
    task_id         BIGINT,
    host_id         BIGINT,
    exec_result     VARCHAR(1024),
    begin_exec_time DATETIME,
    complete_time   DATETIME,
    task_status     VARCHAR(32),
    create_time     DATETIME,
    update_time     DATETIME,
    deleted         TINYINT NOT NULL DEFAULT 0
);
