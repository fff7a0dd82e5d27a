-- Schema of src/main/assets/Mobile.db, the app's local database (opened by util.AssetsDatabaseManager):
-- the tables and columns the code reads and writes, empty except DBVer's one row.
-- Rebuild: rm -f src/main/assets/Mobile.db && sqlite3 src/main/assets/Mobile.db < src/main/assets-schema/Mobile.sql
PRAGMA page_size = 1024;
CREATE TABLE DBVer (db_ver TEXT, db_ver_en TEXT, db_ver_ja TEXT, db_ver_ko TEXT, db_ver_es TEXT, db_ver_id TEXT, db_ver_th TEXT, db_ver_vi TEXT);
INSERT INTO DBVer VALUES ('1.0.0', '1.0.0', '1.0.0', '1.0.0', '1.0.0', '1.0.0', '1.0.0', '1.0.0');
CREATE TABLE Scenic (data_id INTEGER, status TEXT, language TEXT, name TEXT, open_status TEXT, latitude TEXT, longitude TEXT,
  intro TEXT, open_time TEXT, tel TEXT, fax TEXT, email TEXT, management TEXT, contact TEXT, months TEXT, ticket TEXT,
  official_site TEXT, remind TEXT, driving TEXT, transport TEXT, traffic_other TEXT, parking TEXT, county TEXT, town TEXT,
  address TEXT, zipcode TEXT, date_modified TEXT, hits INTEGER, film TEXT, audio TEXT, google_opening TEXT, google_rating REAL, raids TEXT);
CREATE TABLE Shop (data_id INTEGER, status TEXT, language TEXT, name TEXT, latitude TEXT, longitude TEXT, intro TEXT, open_time TEXT,
  tel TEXT, tel_second TEXT, fax TEXT, fax_second TEXT, email TEXT, email_second TEXT, charge TEXT, min_rate TEXT, max_rate TEXT,
  county TEXT, town TEXT, address TEXT, zipcode TEXT, ticket TEXT, remind TEXT, driving TEXT, transport TEXT, traffic_other TEXT,
  parking TEXT, official_site TEXT, facebook TEXT, google_plus TEXT, twitter TEXT, blog TEXT, date_modified TEXT, hits INTEGER,
  film TEXT, audio TEXT, reservation_url TEXT, support_pay INTEGER, google_opening TEXT, google_rating REAL);
CREATE TABLE Accommodation (data_id INTEGER, status TEXT, language TEXT, name TEXT, latitude TEXT, longitude TEXT, intro TEXT, open_time TEXT,
  tel TEXT, tel_second TEXT, fax TEXT, fax_second TEXT, email TEXT, email_second TEXT, charge TEXT, min_rate TEXT, max_rate TEXT,
  county TEXT, town TEXT, address TEXT, zipcode TEXT, ticket TEXT, remind TEXT, driving TEXT, transport TEXT, traffic_other TEXT,
  parking TEXT, official_site TEXT, facebook TEXT, google_plus TEXT, twitter TEXT, blog TEXT, date_modified TEXT, hits INTEGER,
  film TEXT, booking_url TEXT, trivago TEXT, google_opening TEXT, google_rating REAL);
CREATE TABLE Scenic_Category (data_id INTEGER, category_id INTEGER);
CREATE TABLE Shop_Category (data_id INTEGER, category_id INTEGER);
CREATE TABLE Accommodation_Category (data_id INTEGER, category_id INTEGER);
CREATE TABLE Categories (category_id INTEGER, status TEXT, table_name TEXT, group_name TEXT, name TEXT, name_en TEXT, name_ja TEXT,
  name_ko TEXT, name_es TEXT, name_id TEXT, name_vi TEXT, name_th TEXT, priority INTEGER, icon_url TEXT);
CREATE TABLE Images (img_id INTEGER, data_id INTEGER, table_name TEXT, key TEXT, value TEXT, lang TEXT, is_cover INTEGER);
CREATE TABLE Films (film_id INTEGER, data_id INTEGER, table_name TEXT, type INTEGER, video_id TEXT, title TEXT, comment TEXT, lang TEXT);
CREATE TABLE Link (data_id INTEGER, table_name TEXT, key TEXT, value TEXT, lang TEXT, title TEXT, image_url TEXT);
CREATE TABLE Pano (id INTEGER PRIMARY KEY, data_id INTEGER, table_name TEXT, title TEXT, url TEXT, lang TEXT);
CREATE TABLE NavAreas (area_id INTEGER, status TEXT, coordinate_nlat REAL, coordinate_elong REAL, name TEXT, lang TEXT, summary TEXT,
  has_3d_url BLOB, schematic_diagram TEXT, shuttle_bus_url TEXT, priority INTEGER, recommend TEXT DEFAULT '0',
  green_transport TEXT DEFAULT '0', address TEXT, date_begin TEXT, date_end TEXT, timetable_link TEXT, bus_routes TEXT);
CREATE TABLE NavAreas_Introduction (intro_id INTEGER, area_id INTEGER, lang TEXT, type INTEGER, name TEXT, description TEXT, status INTEGER);
CREATE TABLE NavAreas_Scenic (area_id INTEGER, scenic_id INTEGER, lang TEXT DEFAULT 'zh-tw');
CREATE TABLE NavAreas_Scenic_Navigation (gps_id INTEGER, template_id INTEGER, status INTEGER, scenic_id INTEGER, content_id INTEGER,
  name TEXT, summary TEXT, latitude REAL, longitude REAL, isDone INTEGER, lang TEXT);
CREATE TABLE NavPoint (gps_id INTEGER, content_id INTEGER, template_id INTEGER, name TEXT, description TEXT, coordinate_nlat REAL,
  coordinate_elong REAL, status INTEGER, trigger_interval INTEGER, trigger_radius INTEGER, trigger_exp INTEGER, type INTEGER,
  is_beacon INTEGER, major INTEGER, minor INTEGER, identifier TEXT, isDone INTEGER, lang TEXT);
CREATE TABLE Beacon (beacon_id INTEGER, content_id INTEGER, area_id INTEGER, template_id INTEGER, status INTEGER, major INTEGER,
  minor INTEGER, trigger_interval INTEGER, identifier TEXT, title TEXT, summary TEXT, description TEXT, coordinate_nlat REAL,
  coordinate_elong REAL, isDone INTEGER, lang TEXT);
CREATE TABLE SportTrail (id INTEGER PRIMARY KEY, data_id INTEGER, status INTEGER, language TEXT, type INTEGER, priority INTEGER,
  name TEXT, length REAL, min_time REAL, max_time REAL, kcal REAL, min_ele INTEGER, max_ele INTEGER, description TEXT,
  checklist TEXT, condition TEXT, departure_name TEXT, departure_address TEXT, departure_latitude REAL, departure_longitude REAL,
  destination_name TEXT, destination_address TEXT, destination_latitude REAL, destination_longitude REAL, gpx_file TEXT,
  kml_file TEXT, sw_latitude REAL, sw_longitude REAL, ne_latitude REAL, ne_longitude REAL, map_url TEXT, elevation_map_url TEXT,
  level INTEGER, remind TEXT, raids TEXT);
CREATE TABLE SportTrail_Category (data_id INTEGER, category_id INTEGER, PRIMARY KEY (data_id, category_id));
CREATE TABLE SportTrail_Zipcode (data_id INTEGER, zipcode INTEGER, PRIMARY KEY (data_id, zipcode));
CREATE TABLE SportTrail_Scenic (data_id INTEGER, scenic_id INTEGER, PRIMARY KEY (data_id, scenic_id));
CREATE TABLE SportTrail_Shop (data_id INTEGER, shop_id INTEGER, PRIMARY KEY (data_id, shop_id));
CREATE TABLE SportTrail_Favorite (id INTEGER PRIMARY KEY, data_id INTEGER);
CREATE TABLE Favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, data_id INTEGER, table_name TEXT);
CREATE TABLE History (id INTEGER PRIMARY KEY AUTOINCREMENT, data_id INTEGER, table_name TEXT, lang TEXT, created_time TEXT);
CREATE TABLE Tokens (token TEXT, phone TEXT, date_created TEXT, PRIMARY KEY (token));
CREATE TABLE Alert (id TEXT, headline TEXT, description TEXT, date_created TEXT, isCheck INTEGER, date_expires TEXT, isDone INTEGER);
CREATE TABLE NotificationLog (id INTEGER PRIMARY KEY AUTOINCREMENT, data_id INTEGER, content_id INTEGER, name TEXT, type TEXT,
  coordinate_nlat REAL, coordinate_elong REAL, trigged_time TEXT, isCheck INTEGER, isClear INTEGER DEFAULT 0, template_id INTEGER,
  lang TEXT DEFAULT 'zh-tw');
CREATE TABLE FCMLog (id INTEGER PRIMARY KEY AUTOINCREMENT, data_id INTEGER, content_id INTEGER, name TEXT, isCheck INTEGER,
  isClear INTEGER, trigged_time TEXT, template_id INTEGER, lang TEXT);
CREATE TABLE LocationNotification (gps_id INTEGER, content_id INTEGER, template_id INTEGER, name TEXT, description TEXT,
  coordinate_nlat REAL, coordinate_elong REAL, trigger_interval INTEGER, trigger_radius INTEGER, trigger_exp INTEGER, type TEXT,
  data_type TEXT, data_id INTEGER);
CREATE TABLE CMSInfo (cmsid TEXT, locationpath TEXT, px REAL, py REAL, startlocationpoint INTEGER, endlocationpoint INTEGER, roadsection TEXT);
CREATE TABLE CMSValue (cmsid TEXT, status INTEGER, message TEXT, date_created TEXT);
CREATE TABLE Portal (id INTEGER, name TEXT, image TEXT, version TEXT, file_name TEXT, voice_name TEXT, lang TEXT);
CREATE TABLE Tripadvisor (data_id INTEGER, table_name TEXT, rating TEXT, num_reviews INTEGER, rating_image_url TEXT, web_url TEXT, booking_url TEXT);
CREATE TABLE Album (data_id INTEGER, area_id INTEGER, target_id TEXT, name TEXT, status INTEGER, isDone INTEGER);
CREATE TABLE Member (member_id TEXT, mail TEXT, name TEXT, password TEXT, picture_url TEXT, type TEXT, phone TEXT);
