// KS Converter page: reads state from KSBridge, sends commands to it.
var B = window.KSBridge, S = {}, rev = null, page = 'batch', picked = {};
var PRESETS = {image: ['png', 'jpg', 'webp', 'bmp', 'pdf'], video: ['mp4', 'mkv', 'mov', 'webm', 'gif', 'mp3', 'wav'],
  audio: ['mp3', 'wav', 'm4a', 'flac', 'ogg', 'opus', 'aac'], document: ['pdf', 'txt', 'docx', 'html'], archive: ['zip', 'tar']};
var QUALITIES = ['high', 'balanced', 'compact'];
function $(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>"]/g, function (c) { return {'&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;'}[c]; }); }
function cmd(name, args) { B.command(name, JSON.stringify(args || {})); }
function size(n) { n = +n || 0; return n < 1024 ? n + ' B' : n < 1048576 ? (n / 1024).toFixed(1) + ' KB' : (n / 1048576).toFixed(1) + ' MB'; }
function opts(list, cur, blank) {
  return (blank != null ? '<option value="">' + esc(blank) + '</option>' : '') + list.map(function (v) {
    return '<option' + (v === cur ? ' selected' : '') + '>' + esc(v) + '</option>'; }).join('');
}
window.navigate = function (name) {
  page = name;
  if (B) B.analytics('screen_view', JSON.stringify({screen: name}));
  ['batch', 'history', 'inbox', 'settings'].forEach(function (p) { $(p).className = p === name ? 'on' : ''; });
};
function jobHtml(j) {
  var id = esc(j.id), st = j.status || '', run = st === 'converting' || st === 'waiting';
  return '<div class="item" data-id="' + id + '">' + (j.thumb ? '<img src="' + esc(j.thumb) + '">' : '') +
    '<b>' + esc(j.name) + '</b> ' + size(j.size) + ' <i>' + esc(st) + '</i>' +
    (j.details ? '<div>' + esc(j.details) + '</div>' : '') +
    (j.supported === false ? '' : '<label>Target <select data-a="setTarget">' + opts(j.targets || [], j.target) + '</select></label>' +
    '<label>Name <input data-a="setName" value="' + esc(j.customName) + '" placeholder="' + esc(j.name) + '"></label>' +
    '<label>Quality <select data-a="setQuality">' + opts(QUALITIES, j.quality, 'Default') + '</select></label>') +
    '<progress max="100" value="' + (+j.progress || 0) + '"></progress>' +
    (j.message ? '<div class="msg">' + esc(j.message) + '</div>' : '') +
    (st === 'paused' ? '<button data-a="resume">Resume</button>' : run ? '<button data-a="pause">Pause</button>' : '') +
    (run || st === 'paused' ? '<button data-a="stop">Stop</button>' : '<button data-a="removeFile">Remove</button>') +
    (j.resultId ? '<button data-a="save">Save</button>' : '') + '</div>';
}
function recHtml(r, del) {
  var id = esc(r['']);
  return '<div class="item" data-id="' + id + '">' + (r.thumb ? '<img src="' + esc(r.thumb) + '">' : '') +
    '<b>' + esc(r.name) + '</b> ' + esc(r.from) + ' &rarr; ' + esc(r.target) + ', ' + size(r.size) +
    (r.saved ? ' <i>saved</i>' : '') + (r.time ? ' <small>' + new Date(r.time).toLocaleString() + '</small>' : '') +
    '<div><button data-a="save">Save</button>' + (del ? '<button data-a="deleteHistory">Delete</button>' : '') + '</div></div>';
}
function render() {
  var s = S, st = s.settings || {};
  $('notice').textContent = s.notice || '';
  $('jobs').innerHTML = (s.jobs || []).map(jobHtml).join('') || '<p>No files. Add files to start.</p>';
  $('results').innerHTML = (s.results || []).map(function (r) { return recHtml(r, false); }).join('');
  $('records').innerHTML = (s.history || []).map(function (r) { return recHtml(r, true); }).join('') || '<p>No conversions yet.</p>';
  var unread = 0;
  $('messages').innerHTML = (s.inbox || []).map(function (m) {
    if (!m.read) unread++;
    var id = esc(m['']);
    return '<div class="item' + (m.read ? '' : ' unread') + '" data-id="' + id + '"><input type="checkbox" data-a="pick"' + (picked[m['']] ? ' checked' : '') + '> ' +
      esc(m.title) + '<div>' + esc(m.text) + '</div>' + (m.read ? '' : '<button data-a="markInboxItemRead">Mark read</button>') + '</div>';
  }).join('') || '<p>No messages.</p>';
  $('unread').textContent = unread ? '(' + unread + ')' : '';
  var busy = !!s.importing;
  $('cancelImport').style.display = busy ? '' : 'none';
  $('add').disabled = busy;
  $('prefs').innerHTML = ['notifications', 'metadata', 'autoSave', 'analytics', 'analyticsChoice', 'setupDone'].map(function (k) {
    return '<label><input type="checkbox" data-key="' + k + '"' + (st[k] ? ' checked' : '') + '> ' + k + '</label>';
  }).join('') + '<label>Quality <select data-key="quality">' + opts(QUALITIES, st.quality) + '</select></label>' +
    '<label>Folder: ' + esc(st.folder) + ' <button id="folder">Choose folder</button></label>';
  var pr = st.presets || {};
  $('presets').innerHTML = Object.keys(PRESETS).map(function (c) {
    return '<label>' + c + ' <select data-cat="' + c + '">' + opts(PRESETS[c], pr[c], 'First offered') + '</select></label>';
  }).join('');
  $('version').textContent = (s.versionName || '') + (s.notificationsAllowed === false ? ' - notifications are off in the system' : '');
}
function refresh() {
  try { S = JSON.parse(B.snapshot()); } catch (e) { S = {}; }
  render();
}
function poll() {
  if (!B) return;
  var f = document.activeElement;
  if (f && f.tagName === 'INPUT' && f.type === 'text') return;
  var r = B.revision();
  if (r !== rev) { rev = r; refresh(); return; }
  try {
    var d = JSON.parse(B.delta());
    (d.jobs || []).forEach(function (j) {
      var el = document.querySelector('#jobs [data-id="' + j.id + '"] progress');
      if (el) el.value = +j.progress || 0;
    });
  } catch (e) {}
}
window.onNative = function (name, data) {
  data = data || {};
  if (name === 'ready') { rev = null; poll(); }
  else if (name === 'saveConflict') cmd('save', {id: data.id, mode: confirm((data.name || 'A file') + ' already exists. Replace it? (Cancel keeps both)') ? 'replace' : 'keep'});
  else if (name === 'imported') $('notice').textContent = (data.count || 0) + ' file(s) added.';
  else if (name === 'importCancelled') $('notice').textContent = 'Import cancelled.';
  else if (name === 'fileAccessDenied') $('notice').textContent = 'A file could not be opened. Pick it again.';
  else if (name === 'saved') $('notice').textContent = 'Saved.';
  else if (name === 'message') $('notice').textContent = data.text || data.message || '';
  else if (name === 'navigate' || name === 'history' || name === 'inbox') navigate(data.page || name);
  rev = null;
};
document.addEventListener('click', function (e) {
  var t = e.target, p = t.getAttribute('data-page');
  if (p) return navigate(p);
  var simple = {add: 'pickFiles', cancelImport: 'cancelImport', convert: 'convert', stopAll: 'stopAll', done: 'doneBatch',
    clearBatch: 'clearBatch', clearHistory: 'clearHistory', readAll: 'markInboxRead', clearInbox: 'clearInbox', folder: 'pickFolder'};
  if (simple[t.id]) { if (t.id !== 'clearHistory' || confirm('Clear history?')) cmd(simple[t.id]); return; }
  if (t.id === 'removeInbox') { cmd('removeInbox', {ids: Object.keys(picked)}); picked = {}; return; }
  var a = t.getAttribute('data-a'), item = t.closest('[data-id]');
  if (!a || !item || t.tagName === 'SELECT' || t.tagName === 'INPUT' && a !== 'pick') return;
  var id = item.getAttribute('data-id');
  if (a === 'pick') { if (t.checked) picked[id] = 1; else delete picked[id]; return; }
  cmd(a, a === 'save' ? {id: id, mode: ''} : {id: id});
});
document.addEventListener('change', function (e) {
  var t = e.target, a = t.getAttribute('data-a'), k = t.getAttribute('data-key'), c = t.getAttribute('data-cat');
  if (k) cmd('setSetting', {key: k, value: t.type === 'checkbox' ? t.checked : t.value});
  else if (c) cmd('setPreset', {category: c, format: t.value});
  else if (a && a !== 'pick') {
    var id = t.closest('[data-id]').getAttribute('data-id');
    var args = {id: id};
    args[{setTarget: 'format', setName: 'name', setQuality: 'quality'}[a]] = t.value;
    cmd(a, args);
  }
});
navigate('batch');
setInterval(poll, 400);
