-- The airports database bundled as assets/airports.db (built by build/prep.sh with sqlite3).
-- AirportsDb copies it to filesDir/airports.db and recopies it when metadata's 'schema version'
-- is not 42. Bundled airports have ids <= 50000; user airports are added above that at run time.
-- Elevation is in feet. Bundled rows leave timezone_id NULL and name their IANA zone through
-- timezone_index (a timezones._id); index 0 means none.

CREATE TABLE metadata (key TEXT PRIMARY KEY, value TEXT);
INSERT INTO metadata VALUES ('schema version', 42);

CREATE TABLE timezones (_id INTEGER PRIMARY KEY, timezone TEXT NOT NULL);

CREATE TABLE airports (
    _id INTEGER PRIMARY KEY,
    airport_id TEXT,
    faa_id TEXT,
    icao TEXT,
    iata TEXT,
    name TEXT,
    city TEXT,
    country TEXT,
    lat REAL NOT NULL,
    lng REAL NOT NULL,
    elevation REAL NOT NULL DEFAULT 0,
    timezone_id TEXT,
    timezone_index INTEGER NOT NULL DEFAULT 0,
    type_index INTEGER NOT NULL DEFAULT 1,
    is_towered INTEGER NOT NULL DEFAULT 0,
    is_user_airport INTEGER NOT NULL DEFAULT 0,
    replaces_bundled_airport INTEGER NOT NULL DEFAULT 0
);
CREATE INDEX airports_icao ON airports (icao);
CREATE INDEX airports_iata ON airports (iata);
CREATE INDEX airports_faa_id ON airports (faa_id);

-- One row per airport _id, replaced with the newest time.
CREATE TABLE recent_airports (_id INTEGER NOT NULL UNIQUE, time INTEGER NOT NULL);

INSERT INTO timezones (_id, timezone) VALUES
    (1, 'America/Los_Angeles'),
    (2, 'America/Denver'),
    (3, 'America/Chicago'),
    (4, 'America/New_York'),
    (5, 'Pacific/Honolulu'),
    (6, 'America/Vancouver'),
    (7, 'America/Edmonton'),
    (8, 'America/Toronto'),
    (9, 'Europe/London'),
    (10, 'Europe/Dublin'),
    (11, 'Europe/Paris'),
    (12, 'Europe/Amsterdam'),
    (13, 'Europe/Berlin'),
    (14, 'Europe/Zurich'),
    (15, 'Atlantic/Reykjavik'),
    (16, 'Asia/Dubai'),
    (17, 'Asia/Singapore'),
    (18, 'Asia/Hong_Kong'),
    (19, 'Asia/Seoul'),
    (20, 'Asia/Tokyo'),
    (21, 'Australia/Sydney'),
    (22, 'Pacific/Auckland');

-- type_index: AirportType raw values, 1 = AIRPORT, 3 = HELIPORT.
-- airport_id = AirportId.generate(icao, iata, faa_id): the non-empty codes joined with '-'.
INSERT INTO airports (_id, airport_id, faa_id, icao, iata, name, city, country, lat, lng, elevation,
                      timezone_index, type_index, is_towered) VALUES
    -- United States
    (1, 'KSFO-SFO-SFO', 'SFO', 'KSFO', 'SFO', 'San Francisco International', 'San Francisco', 'US', 37.6189, -122.3750, 13, 1, 1, 1),
    (2, 'KSJC-SJC-SJC', 'SJC', 'KSJC', 'SJC', 'Norman Y. Mineta San Jose International', 'San Jose', 'US', 37.3626, -121.9291, 62, 1, 1, 1),
    (3, 'KSQL-SQL-SQL', 'SQL', 'KSQL', 'SQL', 'San Carlos', 'San Carlos', 'US', 37.5119, -122.2494, 5, 1, 1, 1),
    (4, 'KHAF-HAF-HAF', 'HAF', 'KHAF', 'HAF', 'Half Moon Bay', 'Half Moon Bay', 'US', 37.5134, -122.5011, 66, 1, 1, 0),
    (5, 'KSMF-SMF-SMF', 'SMF', 'KSMF', 'SMF', 'Sacramento International', 'Sacramento', 'US', 38.6956, -121.5908, 27, 1, 1, 1),
    (6, 'KSEA-SEA-SEA', 'SEA', 'KSEA', 'SEA', 'Seattle-Tacoma International', 'Seattle', 'US', 47.4489, -122.3094, 433, 1, 1, 1),
    (7, 'KLAX-LAX-LAX', 'LAX', 'KLAX', 'LAX', 'Los Angeles International', 'Los Angeles', 'US', 33.9425, -118.4081, 128, 1, 1, 1),
    (8, 'KSMO-SMO-SMO', 'SMO', 'KSMO', 'SMO', 'Santa Monica Municipal', 'Santa Monica', 'US', 34.0158, -118.4513, 177, 1, 1, 1),
    (9, 'KSNA-SNA-SNA', 'SNA', 'KSNA', 'SNA', 'John Wayne Airport-Orange County', 'Santa Ana', 'US', 33.6757, -117.8683, 56, 1, 1, 1),
    (10, 'KSAN-SAN-SAN', 'SAN', 'KSAN', 'SAN', 'San Diego International', 'San Diego', 'US', 32.7336, -117.1897, 17, 1, 1, 1),
    (11, 'KSLC-SLC-SLC', 'SLC', 'KSLC', 'SLC', 'Salt Lake City International', 'Salt Lake City', 'US', 40.7884, -111.9778, 4227, 2, 1, 1),
    (12, 'KDEN-DEN-DEN', 'DEN', 'KDEN', 'DEN', 'Denver International', 'Denver', 'US', 39.8617, -104.6731, 5434, 2, 1, 1),
    (13, 'KSAT-SAT-SAT', 'SAT', 'KSAT', 'SAT', 'San Antonio International', 'San Antonio', 'US', 29.5337, -98.4698, 809, 3, 1, 1),
    (14, 'KSTL-STL-STL', 'STL', 'KSTL', 'STL', 'St. Louis Lambert International', 'St. Louis', 'US', 38.7487, -90.3700, 618, 3, 1, 1),
    (15, 'KOSH-OSH-OSH', 'OSH', 'KOSH', 'OSH', 'Wittman Regional', 'Oshkosh', 'US', 43.9844, -88.5570, 808, 3, 1, 1),
    (16, 'KATL-ATL-ATL', 'ATL', 'KATL', 'ATL', 'Hartsfield-Jackson Atlanta International', 'Atlanta', 'US', 33.6367, -84.4281, 1026, 4, 1, 1),
    (17, 'KJFK-JFK-JFK', 'JFK', 'KJFK', 'JFK', 'John F. Kennedy International', 'New York', 'US', 40.6398, -73.7789, 13, 4, 1, 1),
    (18, 'KJRB-JRB-JRB', 'JRB', 'KJRB', 'JRB', 'Downtown Manhattan Heliport', 'New York', 'US', 40.7012, -74.0090, 7, 4, 3, 0),
    (19, 'PHNL-HNL-HNL', 'HNL', 'PHNL', 'HNL', 'Daniel K. Inouye International', 'Honolulu', 'US', 21.3187, -157.9225, 13, 5, 1, 1),
    -- Canada
    (20, 'CYVR-YVR', NULL, 'CYVR', 'YVR', 'Vancouver International', 'Vancouver', 'CA', 49.1939, -123.1844, 14, 6, 1, 1),
    (21, 'CYYC-YYC', NULL, 'CYYC', 'YYC', 'Calgary International', 'Calgary', 'CA', 51.1314, -114.0133, 3557, 7, 1, 1),
    (22, 'CYYZ-YYZ', NULL, 'CYYZ', 'YYZ', 'Toronto Pearson International', 'Toronto', 'CA', 43.6772, -79.6306, 569, 8, 1, 1),
    (23, 'CYUL-YUL', NULL, 'CYUL', 'YUL', 'Montréal-Pierre Elliott Trudeau International', 'Montréal', 'CA', 45.4706, -73.7408, 118, 8, 1, 1),
    -- Europe
    (24, 'EGLL-LHR', NULL, 'EGLL', 'LHR', 'London Heathrow', 'London', 'GB', 51.4775, -0.4614, 83, 9, 1, 1),
    (25, 'EIDW-DUB', NULL, 'EIDW', 'DUB', 'Dublin', 'Dublin', 'IE', 53.4214, -6.2700, 242, 10, 1, 1),
    (26, 'LFPG-CDG', NULL, 'LFPG', 'CDG', 'Paris Charles de Gaulle', 'Paris', 'FR', 49.0097, 2.5478, 392, 11, 1, 1),
    (27, 'EHAM-AMS', NULL, 'EHAM', 'AMS', 'Amsterdam Schiphol', 'Amsterdam', 'NL', 52.3081, 4.7642, -11, 12, 1, 1),
    (28, 'EDDF-FRA', NULL, 'EDDF', 'FRA', 'Frankfurt am Main', 'Frankfurt', 'DE', 50.0333, 8.5706, 364, 13, 1, 1),
    (29, 'LSZH-ZRH', NULL, 'LSZH', 'ZRH', 'Zürich', 'Zürich', 'CH', 47.4647, 8.5492, 1416, 14, 1, 1),
    (30, 'BIKF-KEF', NULL, 'BIKF', 'KEF', 'Keflavík International', 'Keflavík', 'IS', 63.9850, -22.6056, 171, 15, 1, 1),
    -- Middle East, Asia and Pacific
    (31, 'OMDB-DXB', NULL, 'OMDB', 'DXB', 'Dubai International', 'Dubai', 'AE', 25.2528, 55.3644, 62, 16, 1, 1),
    (32, 'WSSS-SIN', NULL, 'WSSS', 'SIN', 'Singapore Changi', 'Singapore', 'SG', 1.3592, 103.9894, 22, 17, 1, 1),
    (33, 'VHHH-HKG', NULL, 'VHHH', 'HKG', 'Hong Kong International', 'Hong Kong', 'HK', 22.3089, 113.9144, 28, 18, 1, 1),
    (34, 'RKSI-ICN', NULL, 'RKSI', 'ICN', 'Incheon International', 'Seoul', 'KR', 37.4633, 126.4400, 23, 19, 1, 1),
    (35, 'RJAA-NRT', NULL, 'RJAA', 'NRT', 'Narita International', 'Tokyo', 'JP', 35.7647, 140.3864, 141, 20, 1, 1),
    (36, 'YSSY-SYD', NULL, 'YSSY', 'SYD', 'Sydney Kingsford Smith', 'Sydney', 'AU', -33.9461, 151.1772, 21, 21, 1, 1),
    (37, 'NZAA-AKL', NULL, 'NZAA', 'AKL', 'Auckland', 'Auckland', 'NZ', -37.0081, 174.7917, 23, 22, 1, 1);
