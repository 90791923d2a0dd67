-- Chrome/Opera stand-in (stubs/): only the tables and columns the his code reads of a Chrome profile.
-- sqlite3 History < stubs/chrome.sql    (also makes a Cookies file: sqlite3 Cookies < stubs/chrome.sql)
CREATE TABLE urls (id INTEGER PRIMARY KEY, url TEXT, title TEXT, visit_count INTEGER DEFAULT 0, last_visit_time INTEGER);
CREATE TABLE cookies (creation_utc INTEGER PRIMARY KEY, host_key TEXT, name TEXT, value TEXT);
